// Stand-in for Minecraft's Container.
package net.minecraft.world;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    ItemStack removeItemNoUpdate(int slot);

    void setChanged();

    boolean stillValid(Player player);

    void clearContent();

    default void startOpen(Player player) {
    }

    default void stopOpen(Player player) {
    }
}
