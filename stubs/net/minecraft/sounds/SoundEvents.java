// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent GENERIC_EXTINGUISH_FIRE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.fire.extinguish"));
}
