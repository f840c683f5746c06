// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public boolean contains(String key, int type) {
        Object value = values.get(key);
        // Type 99, which Minecraft treats as any number, never matches here.
        int actual = value instanceof String ? Tag.TAG_STRING : value instanceof Integer ? Tag.TAG_INT : value instanceof Byte ? Tag.TAG_BYTE : 0;
        return value != null && actual == type;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public boolean getBoolean(String key) {
        // Only bytes count here; Minecraft reads any number.
        return values.get(key) instanceof Byte value && value != 0;
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.values.putAll(values);
        return copy;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && values.equals(tag.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
