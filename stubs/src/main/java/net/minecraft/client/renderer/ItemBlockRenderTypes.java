// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer chosen for each block.
package net.minecraft.client.renderer;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> layers = new HashMap<>();

    public static void setRenderLayer(Block block, RenderType type) {
        layers.put(block, type);
    }

    public static RenderType getChunkRenderType(BlockState state) {
        // Blocks never set give null, while Minecraft falls back to the solid layer.
        return layers.get(state.getBlock());
    }
}
