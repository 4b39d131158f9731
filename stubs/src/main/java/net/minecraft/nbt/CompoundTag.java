// Stand-in for Minecraft's CompoundTag: named values, as saved to disk.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public Tag put(String key, Tag value) {
        Object previous = values.put(key, value);
        return previous instanceof Tag tag ? tag : null;
    }

    public String getString(String key) {
        return values.get(key) instanceof String value ? value : "";
    }

    public int getInt(String key) {
        return values.get(key) instanceof Integer value ? value : 0;
    }

    public boolean getBoolean(String key) {
        // Only a stored boolean counts here, while Minecraft keeps booleans as bytes, so any
        // nonzero number under the key reads true.
        return values.get(key) instanceof Boolean value && value;
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return values.keySet();
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((key, value) -> copy.values.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
