// Stand-in for Minecraft's Items.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class Items {
    public static final Item AIR = register("air", 64);
    public static final Item IRON_SWORD = register("iron_sword", 1);
    public static final Item ENDER_PEARL = register("ender_pearl", 16);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item STICK = register("stick", 64);

    private static Item register(String path, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(path), new Item(maxStackSize));
    }
}
