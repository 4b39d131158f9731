// Stand-in for Minecraft's Level; the sounds, particles and dropped items it was given are recorded, not played.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public abstract class Level implements LevelAccessor {
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Drop> drops = new ArrayList<>();

    public abstract boolean isClientSide();

    public abstract boolean setBlock(BlockPos pos, BlockState state, int flags);

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, 3);
    }

    public abstract void removeBlockEntity(BlockPos pos);

    public abstract void scheduleTick(BlockPos pos, Block block, int delay);

    public abstract RecipeManager getRecipeManager();

    public abstract Holder<Biome> getBiome(BlockPos pos);

    public abstract boolean isRainingAt(BlockPos pos);

    public abstract List<? extends Player> players();

    public RegistryAccess registryAccess() {
        return RegistryAccess.BUILT_IN;
    }

    /**
     * Does nothing here; the real level passes the change on to clients.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    /**
     * Light is fixed here, sky 15 and block 0 at any position, not the real light engine's values.
     */
    public int getBrightness(LightLayer layer, BlockPos pos) {
        return layer == LightLayer.SKY ? 15 : 0;
    }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(new Sound(except, x, y, z, sound, source, volume, pitch));
    }

    /**
     * Motion dx, dy and dz are ignored here; only the type and position are kept.
     */
    public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(particle, x, y, z));
    }

    public void dropItem(double x, double y, double z, ItemStack stack) {
        drops.add(new Drop(x, y, z, stack));
    }

    public record Sound(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    public record Particle(ParticleOptions type, double x, double y, double z) {
    }

    public record Drop(double x, double y, double z, ItemStack stack) {
    }
}
