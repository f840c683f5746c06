// Stand-in for Minecraft's player Inventory.
package net.minecraft.world.entity.player;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        // Only 36 main slots; Minecraft's Inventory adds armor and offhand, 41 total.
        super(36);
        this.player = player;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        List<Slot> slots = IntStream.range(0, items.size()).mapToObj(slot -> new Slot(this, slot, 0, 0)).toList();
        AbstractContainerMenu.moveItemStackTo(slots, stack, 0, slots.size(), false);
        if (!stack.isEmpty()) {
            player.drop(stack);
        }
    }
}
