// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.util.RandomSource;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player {
    public final List<ItemStack> dropped = new ArrayList<>();
    public AbstractContainerMenu containerMenu;
    private final Level level;
    private final Inventory inventory = new Inventory(this);
    private final RandomSource random = new RandomSource();

    public Player(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public RandomSource getRandom() {
        return random;
    }

    public double getX() {
        return 0.0D;
    }

    public double getY() {
        return 0.0D;
    }

    public double getZ() {
        return 0.0D;
    }

    public void drop(ItemStack stack) {
        // Only records the stack; Minecraft spawns a dropped item.
        dropped.add(stack);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        // Minecraft falls back to the inventory menu, not null.
        containerMenu = null;
    }
}
