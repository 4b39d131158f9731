// Stand-in for NeoForge's DeferredHolder: a registry entry that is bound once its RegisterEvent fired.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Holder<R>, Supplier<T> {
    private final ResourceKey<R> key;
    private T value;

    DeferredHolder(ResourceKey<? extends Registry<R>> registryKey, ResourceLocation id) {
        this.key = ResourceKey.create(registryKey, id);
    }

    void bind(T value) {
        this.value = value;
    }

    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Trying to access unbound value: " + key.location());
        return value;
    }

    @Override
    public R value() {
        return get();
    }

    @Override
    public boolean is(ResourceKey<R> other) {
        return key.equals(other);
    }
}
