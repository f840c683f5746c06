/*
 * Runs the salvage grid on both client and server. The constructor lays out 27 salvage slots, then
 * the player's 27 main slots and 9 hotbar slots, giving menu indices 0–26, 27–53 and 54–62. A
 * click on button 0 makes processSalvage pass a copy of each filled stack to SalvageRuleManager.
 * It then shrinks the stack by the consumed count and gives the outputs to the player.
 * Shift-clicks move items between the grid and the player's slots, and closing the menu on the
 * server returns anything left in the grid.
 */
package talvevio.salvageinventory.menu;

import talvevio.salvageinventory.data.SalvageContainer;
import talvevio.salvageinventory.registry.ModMenus;
import talvevio.salvageinventory.salvage.SalvageResult;
import talvevio.salvageinventory.salvage.SalvageRuleManager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SalvageInventoryMenu extends AbstractContainerMenu {
    public static final int SALVAGE_ROWS = 3;
    public static final int SALVAGE_COLUMNS = 9;
    public static final int SALVAGE_SIZE = SALVAGE_ROWS * SALVAGE_COLUMNS;

    private final Container salvageContainer;

    /**
     * The buffer is not read; this form builds a fresh empty container.
     */
    public SalvageInventoryMenu(int containerId, Inventory playerInventory, FriendlyByteBuf buffer) {
        this(containerId, playerInventory, new SalvageContainer());
    }

    public SalvageInventoryMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SalvageContainer());
    }

    public SalvageInventoryMenu(int containerId, Inventory playerInventory, Container salvageContainer) {
        super(ModMenus.SALVAGE_MENU.get(), containerId);
        this.salvageContainer = salvageContainer;
        // Rejects a container with fewer than 27 slots, since slots are added for indices 0–26.
        checkContainerSize(salvageContainer, SALVAGE_SIZE);
        salvageContainer.startOpen(playerInventory.player);

        int startX = 8;
        int salvageY = 18;
        int playerInventoryY = 94;
        int hotbarY = 152;

        for (int row = 0; row < SALVAGE_ROWS; row++) {
            for (int column = 0; column < SALVAGE_COLUMNS; column++) {
                addSlot(new Slot(salvageContainer, column + row * SALVAGE_COLUMNS,
                        startX + column * 18, salvageY + row * 18));
            }
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // The +9 skips inventory indices 0–8, which are the hotbar, so these rows map to
                // player inventory indices 9–35.
                addSlot(new Slot(playerInventory, column + row * 9 + 9,
                        startX + column * 18, playerInventoryY + row * 18));
            }
        }

        for (int column = 0; column < 9; column++) {
            addSlot(new Slot(playerInventory, column, startX + column * 18, hotbarY));
        }
    }

    private boolean hasSalvageItems() {
        for (int slot = 0; slot < SALVAGE_SIZE; slot++) {
            if (!salvageContainer.getItem(slot).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean processSalvage(Player player) {
        boolean processedAnything = false;

        for (int slotIndex = 0; slotIndex < SALVAGE_SIZE; slotIndex++) {
            ItemStack stack = salvageContainer.getItem(slotIndex);
            if (stack.isEmpty()) {
                continue;
            }

            // The rule manager gets a copy, so only the consume count below changes the stored
            // stack.
            SalvageResult result = SalvageRuleManager.INSTANCE.resolve(stack.copy(), player);
            if (!result.matched()) {
                continue;
            }

            processedAnything = true;
            // Each click consumes at most result.consume() from every matching slot, not the whole
            // stack. For example, with a stack of 5 and a consume of 1, the slot keeps 4 and the
            // outputs are given once.
            int consume = Math.min(result.consume(), stack.getCount());
            stack.shrink(consume);
            if (stack.isEmpty()) {
                // setItem writes the shrunk stack back, so the change is recorded however the
                // container hands out its stacks.
                salvageContainer.setItem(slotIndex, ItemStack.EMPTY);
            } else {
                salvageContainer.setItem(slotIndex, stack);
            }

            for (ItemStack output : result.outputs()) {
                if (!output.isEmpty()) {
                    // Each output is copied before being given, so the result's own stacks are not
                    // shared with the inventory.
                    player.getInventory().placeItemBackInInventory(output.copy());
                }
            }
        }

        if (processedAnything) {
            salvageContainer.setChanged();
            broadcastChanges();
            // Passing null as the player plays the sound to everyone nearby, the clicking player
            // included.
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.GENERIC_EXTINGUISH_FIRE, SoundSource.PLAYERS, 0.7F, 1.2F);
        }

        return processedAnything;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id == 0) {
            if (hasSalvageItems()) {
                processSalvage(player);
            }
            // Returns true for id 0 even when the grid is empty, which marks the click as handled.
            return true;
        }
        return super.clickMenuButton(player, id);
    }

    @Override
    public boolean stillValid(Player player) {
        return salvageContainer.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        if (index < 0 || index >= slots.size()) {
            return ItemStack.EMPTY;
        }

        Slot sourceSlot = slots.get(index);
        if (sourceSlot == null || !sourceSlot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack sourceStack = sourceSlot.getItem();
        ItemStack copiedStack = sourceStack.copy();

        if (index < SALVAGE_SIZE) {
            // From the grid, items go to the player's slots 27–62, filled from the end, so the
            // hotbar is tried first.
            if (!moveItemStackTo(sourceStack, SALVAGE_SIZE, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            // From the player's slots, items go into the salvage grid, filled from slot 0.
            if (!moveItemStackTo(sourceStack, 0, SALVAGE_SIZE, false)) {
                return ItemStack.EMPTY;
            }
        }

        if (sourceStack.isEmpty()) {
            sourceSlot.set(ItemStack.EMPTY);
        } else {
            sourceSlot.setChanged();
        }

        sourceSlot.onTake(player, sourceStack);
        broadcastChanges();
        return copiedStack;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        salvageContainer.stopOpen(player);
        // Items left in the salvage grid go back to the player on close
        if (!player.level().isClientSide) {
            for (int slot = 0; slot < SALVAGE_SIZE; slot++) {
                ItemStack stack = salvageContainer.removeItemNoUpdate(slot);
                if (!stack.isEmpty()) {
                    player.getInventory().placeItemBackInInventory(stack);
                }
            }
        }
    }
}
