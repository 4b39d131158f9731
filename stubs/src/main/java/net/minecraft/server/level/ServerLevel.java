// Stand-in for Minecraft's ServerLevel: blocks in a map (air elsewhere), block entities, scheduled ticks, rain, one biome and entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.resources.ResourceKey;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;

public class ServerLevel extends Level {
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    private final Map<BlockPos, Runnable> tickers = new LinkedHashMap<>();
    private final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<Entity> entities = new ArrayList<>();
    private final RecipeManager recipeManager = new RecipeManager();
    private final RandomSource random = RandomSource.create();
    private long gameTime;
    public boolean raining;
    public ResourceKey<Biome> biome = Biomes.PLAINS;

    @Override
    public boolean isClientSide() {
        return false;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /**
     * Flags are ignored, so there are no neighbour or shape updates and no client sync, which
     * Minecraft drives from them.
     */
    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        old.getBlock().onRemove(old, this, pos, state, false);
        state.getBlock().onPlace(state, this, pos, old, false);
        // A block entity whose block is replaced by one without block entities stays here;
        // Minecraft removes it.
        BlockEntity blockEntity = blockEntities.get(pos);
        if (blockEntity != null && blockEntity.getBlockState().getBlock() == state.getBlock()) {
            blockEntity.setBlockState(state);
        } else if (state.getBlock() instanceof BaseEntityBlock entityBlock) {
            removeBlockEntity(pos);
            addBlockEntity(entityBlock.newBlockEntity(pos, state));
        }
        return true;
    }

    public void addBlockEntity(BlockEntity blockEntity) {
        BlockPos pos = blockEntity.getBlockPos();
        blockEntity.setLevel(this);
        blockEntities.put(pos, blockEntity);
        BlockEntityTicker<BlockEntity> ticker = ticker(blockEntity.getBlockState(), blockEntity.getType());
        if (ticker != null) tickers.put(pos, () -> ticker.tick(this, pos, getBlockState(pos), blockEntity));
        blockEntity.onLoad();
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> BlockEntityTicker<BlockEntity> ticker(BlockState state, BlockEntityType<T> type) {
        return (BlockEntityTicker<BlockEntity>) ((BaseEntityBlock) state.getBlock()).getTicker(this, state, type);
    }

    @Override
    public void removeBlockEntity(BlockPos pos) {
        blockEntities.remove(pos);
        tickers.remove(pos);
    }

    public void reloadBlockEntities(HolderLookup.Provider provider) {
        Map<BlockPos, CompoundTag> saved = new LinkedHashMap<>();
        blockEntities.forEach((pos, blockEntity) -> saved.put(pos, blockEntity.saveWithFullMetadata(provider)));
        saved.keySet().forEach(this::removeBlockEntity);
        saved.forEach((pos, tag) -> addBlockEntity(BlockEntity.loadStatic(pos, getBlockState(pos), tag, provider)));
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
        if (scheduledTicks.stream().noneMatch(tick -> tick.pos.equals(pos) && tick.block == block)) {
            scheduledTicks.add(new ScheduledTick(pos, block, gameTime + delay));
        }
    }

    public void tick() {
        gameTime++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(tick -> tick.due <= gameTime).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick tick : due) {
            BlockState state = getBlockState(tick.pos);
            if (state.is(tick.block)) tick.block.tick(state, this, tick.pos, random);
        }
        List.copyOf(tickers.values()).forEach(Runnable::run);
    }

    /**
     * Count and speed are ignored and every player is counted; Minecraft sends only to players in
     * range and returns how many it sent to.
     */
    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        addParticle(particle, x, y, z, dx, dy, dz);
        return players.size();
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    /**
     * Every position gets the same biome here.
     */
    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return new Holder.Reference<>(biome, new Biome());
    }

    /**
     * Rain needs only the flag and no stored block higher in the column; Minecraft also checks sky
     * access and the biome's precipitation.
     */
    @Override
    public boolean isRainingAt(BlockPos pos) {
        return raining && blocks.keySet().stream().noneMatch(other -> other.getX() == pos.getX() && other.getZ() == pos.getZ() && other.getY() > pos.getY());
    }

    /**
     * Always returns true, even if a listener cancels the join event, which in NeoForge keeps the
     * entity out.
     */
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        if (entity instanceof ServerPlayer player) players.add(player);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this));
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
        players.remove(entity);
    }

    @Override
    public List<ServerPlayer> players() {
        return players;
    }

    private record ScheduledTick(BlockPos pos, Block block, long due) {
    }
}
