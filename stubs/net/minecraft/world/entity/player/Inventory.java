// Stand-in for Minecraft's player Inventory.
package net.minecraft.world.entity.player;

import java.util.stream.IntStream;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        while (!stack.isEmpty()) {
            int slot = getSlotWithRemainingSpace(stack);
            if (slot == -1) {
                slot = IntStream.range(0, items.size()).filter(i -> items.get(i).isEmpty()).findFirst().orElse(-1);
            }
            if (slot == -1) {
                player.drop(stack);
                return;
            }
            int count = Math.min(stack.getCount(), stack.getMaxStackSize() - items.get(slot).getCount());
            items.set(slot, stack.copyWithCount(items.get(slot).getCount() + count));
            stack.shrink(count);
        }
    }

    private int getSlotWithRemainingSpace(ItemStack stack) {
        for (int slot = 0; slot < items.size(); slot++) {
            ItemStack item = items.get(slot);
            if (ItemStack.isSameItemSameComponents(item, stack) && item.getCount() < item.getMaxStackSize()) {
                return slot;
            }
        }
        return -1;
    }
}
