// Stand-in for Minecraft's BlockPlaceContext: where a block item places its block.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;

public class BlockPlaceContext extends UseOnContext {
    private final BlockPos placePos;

    public BlockPlaceContext(UseOnContext context) {
        super(context.player, context.hand, context.hitResult);
        BlockPos clicked = context.getClickedPos();
        // Only air stays put here; Minecraft keeps replaceable blocks.
        this.placePos = getLevel().getBlockState(clicked).isAir() ? clicked : clicked.relative(context.getClickedFace());
    }

    @Override
    public BlockPos getClickedPos() {
        return placePos;
    }
}
