// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    private int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public int getMaxStackSize() {
        return getItem().getMaxStackSize();
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public boolean is(TagKey<Item> tag) {
        Set<ResourceLocation> members = BuiltInRegistries.ITEM.tags.get(tag.location());
        return members != null && members.contains(BuiltInRegistries.ITEM.getKey(getItem()));
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        // Only values set on this stack; Minecraft's stacks also return the item's default
        // components.
        return (T) components.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.components.equals(second.components);
    }

    @Override
    public String toString() {
        return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem());
    }
}
