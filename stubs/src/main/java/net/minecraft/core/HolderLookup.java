// Stand-in for Minecraft's HolderLookup: the registries handed to save, load and recipe calls.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
