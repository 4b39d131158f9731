// Stand-in for Minecraft's Biomes: the keys of the biomes a stand-in level can have.
package net.minecraft.world.level.biome;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Biomes {
    private static final ResourceKey<Registry<Biome>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("minecraft", "worldgen/biome"));
    public static final ResourceKey<Biome> PLAINS = ResourceKey.create(REGISTRY, ResourceLocation.fromNamespaceAndPath("minecraft", "plains"));
    public static final ResourceKey<Biome> SWAMP = ResourceKey.create(REGISTRY, ResourceLocation.fromNamespaceAndPath("minecraft", "swamp"));
}
