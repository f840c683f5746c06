// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(ResourceLocation.withDefaultNamespace("air"));
    public static final Registry<MenuType<?>> MENU = new Registry<>(null);
}
