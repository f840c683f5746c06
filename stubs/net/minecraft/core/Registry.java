// Stand-in for Minecraft's registries.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    public final Map<ResourceLocation, Set<ResourceLocation>> tags = new HashMap<>();
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private final ResourceLocation defaultId;

    public Registry(ResourceLocation defaultId) {
        this.defaultId = defaultId;
    }

    public <V extends T> V register(ResourceLocation id, V value) {
        // A repeated id overwrites here; Minecraft's registry rejects duplicates.
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    public T get(ResourceLocation id) {
        T value = byId.get(id);
        return value != null || defaultId == null ? value : byId.get(defaultId);
    }

    public ResourceLocation getKey(T value) {
        return byValue.get(value);
    }

    public Set<ResourceLocation> keySet() {
        return byId.keySet();
    }
}
