// Stand-in for Minecraft's ParticleTypes: the particles the game registers.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Only these two of Minecraft's particles are registered.
 */
public class ParticleTypes {
    public static final SimpleParticleType FALLING_WATER = register("falling_water");
    public static final SimpleParticleType SPIT = register("spit");

    private static SimpleParticleType register(String name) {
        return BuiltInRegistries.PARTICLE_TYPE.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new SimpleParticleType());
    }
}
