// Stand-in for Minecraft's RegistryAccess: finds a registry by its key.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {
    };

    default <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return BuiltInRegistries.byKey(key);
    }
}
