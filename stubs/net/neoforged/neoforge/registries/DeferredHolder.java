// Stand-in for NeoForge's DeferredHolder.
package net.neoforged.neoforge.registries;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> {
    private final ResourceLocation id;
    private R value;

    DeferredHolder(ResourceLocation id) {
        this.id = id;
    }

    void bind(R value) {
        this.value = value;
    }

    public ResourceLocation getId() {
        return id;
    }

    @SuppressWarnings("unchecked")
    public T get() {
        // Unbound, this returns null; NeoForge's DeferredHolder throws instead.
        return (T) value;
    }
}
