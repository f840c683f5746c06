// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    public Player player;
    public MultiPlayerGameMode gameMode;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        if (this.screen != null) {
            this.screen.removed();
        }
        this.screen = screen;
        if (screen != null) {
            // Fixed 427 by 240 size here; Minecraft uses the scaled window size.
            screen.init(this, 427, 240);
        }
    }
}
