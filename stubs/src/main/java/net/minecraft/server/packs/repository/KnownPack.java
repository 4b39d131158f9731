// Stand-in for Minecraft's KnownPack.
package net.minecraft.server.packs.repository;

public record KnownPack(String namespace, String id, String version) {
    public static KnownPack vanilla(String id) {
        // Fixed version here; Minecraft uses the running game's.
        return new KnownPack("minecraft", id, "1.21.1");
    }
}
