// Stand-in for Minecraft's AbstractContainerMenu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final List<Slot> slots = new ArrayList<>();
    public final int containerId;
    private final MenuType<?> menuType;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected static void checkContainerSize(Container container, int minSize) {
        if (container.getContainerSize() < minSize) {
            throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minSize);
        }
    }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    // Client and server menus are not synced here, so there is nothing to send.
    public void broadcastChanges() {
    }

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    /**
     * Empty here; Minecraft's menu returns the carried stack to the player on close.
     */
    public void removed(Player player) {
    }

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        return moveItemStackTo(slots, stack, startIndex, endIndex, reverseDirection);
    }

    /** Merges the stack into stacks of the same item, then into empty slots, within the range and direction given. */
    public static boolean moveItemStackTo(List<Slot> slots, ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int n = 0; n < endIndex - startIndex && !stack.isEmpty(); n++) {
                Slot slot = slots.get(reverseDirection ? endIndex - 1 - n : startIndex + n);
                ItemStack target = slot.getItem();
                // First pass: stacks of the same item; second pass: empty slots.
                boolean fits = pass == 0 ? ItemStack.isSameItemSameComponents(target, stack) : target.isEmpty();
                // Limited only by the item's own maximum; Minecraft also checks the slot's
                // mayPlace and the slot's own limit, which this stub ignores.
                int count = Math.min(stack.getCount(), stack.getMaxStackSize() - target.getCount());
                if (fits && count > 0) {
                    slot.set(stack.copyWithCount(target.getCount() + count));
                    stack.shrink(count);
                    moved = true;
                }
            }
        }
        return moved;
    }
}
