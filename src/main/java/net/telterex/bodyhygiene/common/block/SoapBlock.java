/*
 * Defines a soap bar block with a horizontal facing and three size stages held in change, where
 * each facing and stage picks one precomputed outline. The stage moves between block and item
 * through the soap data component: getDrops and getCloneItemStack write change into the item, and
 * setPlacedBy reads it back after placement. A color given at construction is kept on the block
 * instance and returned by getColor.
 */
package net.telterex.bodyhygiene.common.block;

import java.util.Collections;
import java.util.List;

import net.telterex.bodyhygiene.common.register.DataComponentsRegister;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SoapBlock extends Block {

    public static final DirectionProperty facing = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Size stage 0, 1 or 2, indexing the three entries of each shape array.
     */
    public static final IntegerProperty change = IntegerProperty.create("change", 0, 2);
    /**
     * Given by whoever constructs the block, so each color of soap is its own block instance.
     */
    public int color;
    /**
     * Outlines for NORTH facing that widen with change: the bar spans x 9..11 at 0, 7..11 at 1 and
     * 5..11 at 2 (sixteenths), always 2 high and at z 12..16.
     */
    public static final VoxelShape[] northShapes = {
            Shapes.or(
                    box(9, 0, 12, 11, 2, 13),
                    box(10, 0, 13, 11, 2, 15),
                    box(9, 0, 15, 11, 2, 16),
                    box(9, 0.5, 13, 10, 1.5, 15)
            ), Shapes.or(
                    box(7, 0, 12, 11, 2, 13),
                    box(10, 0, 13, 11, 2, 15),
                    box(7, 0, 15, 11, 2, 16),
                    box(7, 0.5, 13, 10, 1.5, 15)
            ), Shapes.or(
                    box(5, 0, 12, 11, 2, 13),
                    box(5, 0, 13, 6, 2, 15),
                    box(5, 0, 15, 11, 2, 16),
                    box(10, 0, 13, 11, 2, 15),
                    box(6, 0.5, 13, 10, 1.5, 15)
            )};
    /**
     * The same three stages turned for EAST, widening along z: 9..11, 7..11, then 5..11.
     */
    public static final VoxelShape[] eastShapes = {
            Shapes.or(
                    box(3, 0, 9, 4, 2, 11),
                    box(1, 0, 10, 3, 2, 11),
                    box(0, 0, 9, 1, 2, 11),
                    box(1, 0.5, 9, 3, 1.5, 10)
            ), Shapes.or(
                    box(3, 0, 7, 4, 2, 11),
                    box(1, 0, 10, 3, 2, 11),
                    box(0, 0, 7, 1, 2, 11),
                    box(1, 0.5, 7, 3, 1.5, 10)
            ), Shapes.or(
                    box(3, 0, 5, 4, 2, 11),
                    box(1, 0, 10, 3, 2, 11),
                    box(1, 0, 5, 3, 2, 6),
                    box(0, 0, 5, 1, 2, 11),
                    box(1, 0.5, 6, 3, 1.5, 10)
            )};
    /**
     * WEST stages widen the other way along z: 5..7, 5..9, then 5..11.
     */
    public static final VoxelShape[] westShapes = {
            Shapes.or(
                    box(12, 0, 5, 13, 2, 7),
                    box(13, 0, 5, 15, 2, 6),
                    box(15, 0, 5, 16, 2, 7),
                    box(13, 0.5, 6, 15, 1.5, 7)
            ), Shapes.or(
                    box(12, 0, 5, 13, 2, 9),
                    box(13, 0, 5, 15, 2, 6),
                    box(15, 0, 5, 16, 2, 9),
                    box(13, 0.5, 6, 15, 1.5, 9)
            ), Shapes.or(
                    box(12, 0, 5, 13, 2, 11),
                    box(13, 0, 5, 15, 2, 6),
                    box(15, 0, 5, 16, 2, 11),
                    box(13, 0, 10, 15, 2, 11),
                    box(13, 0.5, 6, 15, 1.5, 10)
            )};
    /**
     * SOUTH stages widen along x: 5..7, 5..9, then 5..11.
     */
    public static final VoxelShape[] southShapes = {
            Shapes.or(
                    box(5, 0, 3, 7, 2, 4),
                    box(5, 0, 1, 6, 2, 3),
                    box(5, 0, 0, 7, 2, 1),
                    box(6, 0.5, 1, 7, 1.5, 3)
            ), Shapes.or(
                    box(5, 0, 3, 9, 2, 4),
                    box(5, 0, 1, 6, 2, 3),
                    box(5, 0, 0, 9, 2, 1),
                    box(6, 0.5, 1, 9, 1.5, 3)
            ), Shapes.or(
                    box(5, 0, 3, 11, 2, 4),
                    box(5, 0, 1, 6, 2, 3),
                    box(10, 0, 1, 11, 2, 3),
                    box(5, 0, 0, 11, 2, 1),
                    box(6, 0.5, 1, 10, 1.5, 3)
            )};

    public SoapBlock(BlockBehaviour.Properties properties, int color) {
        super(properties);
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    @NotNull
    @Override
    public VoxelShape getShape(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        // Other facings fall back to south; change selects the stage directly, e.g. EAST with
        // change 2 gives eastShapes[2].
        switch (state.getValue(facing)) {
            case NORTH -> {return northShapes[state.getValue(change)];}
            case EAST -> {return eastShapes[state.getValue(change)];}
            case WEST -> {return westShapes[state.getValue(change)];}
            default -> {return southShapes[state.getValue(change)];}
        }
    }

    @Nullable
    public BlockState getStateForPlacement(@NotNull BlockPlaceContext context) {
        // change is forced to 0 here and corrected in setPlacedBy once the placing item is known.
        return this.defaultBlockState().setValue(facing, context.getHorizontalDirection().getOpposite()).setValue(change, 0);
    }

    @Override
    public @NotNull BlockState rotate(BlockState state, @NotNull LevelAccessor level, @NotNull BlockPos pos, Rotation direction) {
        // Rotates only facing; the size stage is kept.
        return state.setValue(facing, direction.rotate(state.getValue(facing)));
    }

    @Override
    protected void createBlockStateDefinition(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(facing, change);
    }

    @Override
    public @NotNull List<ItemStack> getDrops(@NotNull BlockState state, @NotNull LootParams.Builder params) {
        ItemStack item = new ItemStack(this);
        // Stores the current stage in the soap component so a broken bar keeps its size when it is
        // placed again.
        item.set(DataComponentsRegister.soap.get(), state.getValue(change));
        return Collections.singletonList(item);
    }

    @Override
    public void setPlacedBy(@NotNull Level level, @NotNull BlockPos pos, @NotNull BlockState state, @Nullable LivingEntity entity, @NotNull ItemStack stack) {
        // Runs after placement and writes the state a second time; an item without the component
        // gives stage 0. The stored value must be 0, 1 or 2, because setValue rejects values
        // outside the property's range.
        level.setBlockAndUpdate(pos, state.setValue(change, stack.getOrDefault(DataComponentsRegister.soap, 0)));
    }

    @Override
    public @NotNull ItemStack getCloneItemStack(@NotNull BlockState state, @NotNull HitResult hit, @NotNull LevelReader level, @NotNull BlockPos pos, @NotNull Player player) {
        ItemStack item = new ItemStack(this);
        // Pick-block yields an item carrying the same stage, matching getDrops.
        item.set(DataComponentsRegister.soap.get(), state.getValue(change));
        return item;
    }
}
