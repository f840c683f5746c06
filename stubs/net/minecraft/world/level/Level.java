// Stand-in for Minecraft's Level.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;

public class Level {
    public final boolean isClientSide;
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    public Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public void playSound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        // Only records the sound; all other arguments are ignored.
        playedSounds.add(sound);
    }
}
