// Stand-in for Minecraft's PackSource.
package net.minecraft.server.packs.repository;

public interface PackSource {
    PackSource BUILT_IN = new PackSource() {
    };
}
