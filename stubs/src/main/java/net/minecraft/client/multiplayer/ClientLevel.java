// Stand-in for Minecraft's ClientLevel: in the integrated client, a read-only view of the server level.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {
    private final ServerLevel server;
    /**
     * This is a fresh manager of its own, not the server's, whereas Minecraft's client level uses
     * recipes synced from the server.
     */
    private final RecipeManager recipeManager = new RecipeManager();
    private final List<LocalPlayer> players = new ArrayList<>();

    public ClientLevel(ServerLevel server) {
        this.server = server;
    }

    @Override
    public boolean isClientSide() {
        return true;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return server.getBlockState(pos);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return server.getBlockEntity(pos);
    }

    @Override
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        // Writes are dropped and report false, whereas Minecraft's client level changes its own
        // copy of the block.
        return false;
    }

    @Override
    public void removeBlockEntity(BlockPos pos) {
    }

    @Override
    public void scheduleTick(BlockPos pos, Block block, int delay) {
    }

    @Override
    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    @Override
    public Holder<Biome> getBiome(BlockPos pos) {
        return server.getBiome(pos);
    }

    @Override
    public boolean isRainingAt(BlockPos pos) {
        return server.isRainingAt(pos);
    }

    public void addPlayer(LocalPlayer player) {
        players.add(player);
    }

    @Override
    public List<LocalPlayer> players() {
        return players;
    }
}
