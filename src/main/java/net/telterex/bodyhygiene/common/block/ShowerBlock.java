/*
 * Defines a shower block that faces the player who places it and switches on or off each time a
 * player uses it. The facing and the on/off value together pick one of eight precomputed outline
 * shapes. Once placed, the block schedules a tick for itself and reschedules on every tick, so its
 * tick logic runs each game tick for as long as it exists. While switched on with water two blocks
 * below, each tick sprays falling-water particles from points that depend on facing, and a counter
 * shared by every shower spaces out a rain sound.
 */
package net.telterex.bodyhygiene.common.block;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.NotNull;

public class ShowerBlock extends Block {

    // Tick counter shared by all showers; paces the rain sound
    public static int timer;
    /**
     * Horizontal direction the shower faces; set at placement and used to choose both the outline
     * and the particle offsets.
     */
    public static final DirectionProperty facing = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Either 0 or 1 and flipped on each use; 1 turns the water on and also indexes the second
     * entry of every shape array, so each array must keep exactly two entries.
     */
    public static final IntegerProperty change = IntegerProperty.create("change", 0, 1);
    /**
     * Outline for SOUTH facing, indexed by change, in sixteenths of a block; heights run from -16
     * to 32, so the shape also covers the block below and the block above. The two entries differ
     * only in their last box, so toggling changes only that part of the outline.
     */
    public static final VoxelShape[] southShapes = {
            Shapes.or(
                    box(7, -16, 9, 9, -3, 11),
                    box(7, -3, -3, 9, -1, 11),
                    box(7, -1, -3, 9, 31, -1),
                    box(7, 29, -1, 9, 31, 6),
                    box(5, 29, 6, 11, 32, 12),
                    box(7, 15, -1, 9, 17, 1),
                    box(7, 15, 1, 11, 17, 2)
            ), Shapes.or(
                    box(7, -16, 9, 9, -3, 11),
                    box(7, -3, -3, 9, -1, 11),
                    box(7, -1, -3, 9, 31, -1),
                    box(7, 29, -1, 9, 31, 6),
                    box(5, 29, 6, 11, 32, 12),
                    box(7, 15, -1, 9, 17, 1),
                    box(7, 15, 1, 9, 19, 2)
            )};
    /**
     * The south shapes reflected along z for NORTH: each z bound becomes 16 minus the other bound,
     * e.g. the first box's z 9..11 becomes 5..7.
     */
    public static final VoxelShape[] northShapes = {
            Shapes.or(
                    box(7, -16, 5, 9, -3, 7),
                    box(7, -3, 5, 9, -1, 19),
                    box(7, -1, 17, 9, 31, 19),
                    box(7, 29, 10, 9, 31, 17),
                    box(5, 29, 4, 11, 32, 10),
                    box(7, 15, 15, 9, 17, 17),
                    box(5, 15, 14, 9, 17, 15)
            ), Shapes.or(
                    box(7, -16, 5, 9, -3, 7),
                    box(7, -3, 5, 9, -1, 19),
                    box(7, -1, 17, 9, 31, 19),
                    box(7, 29, 10, 9, 31, 17),
                    box(5, 29, 4, 11, 32, 10),
                    box(7, 15, 15, 9, 17, 17),
                    box(7, 15, 14, 9, 19, 15)
            )};

    /**
     * The north shapes with the x and z axes swapped, e.g. north x 7..9, z 5..7 becomes x 5..7, z
     * 7..9.
     */
    public static final VoxelShape[] westShapes = {
            Shapes.or(
                    box(5, -16, 7, 7, -3, 9),
                    box(5, -3, 7, 19, -1, 9),
                    box(17, -1, 7, 19, 31, 9),
                    box(10, 29, 7, 17, 31, 9),
                    box(4, 29, 5, 10, 32, 11),
                    box(15, 15, 7, 17, 17, 9),
                    box(14, 15, 7, 15, 17, 11)
            ), Shapes.or(
                    box(5, -16, 7, 7, -3, 9),
                    box(5, -3, 7, 19, -1, 9),
                    box(17, -1, 7, 19, 31, 9),
                    box(10, 29, 7, 17, 31, 9),
                    box(4, 29, 5, 10, 32, 11),
                    box(15, 15, 7, 17, 17, 9),
                    box(14, 15, 7, 15, 19, 9)
            )};
    /**
     * The south shapes with the x and z axes swapped, e.g. south z -3..11 becomes x -3..11 here.
     */
    public static final VoxelShape[] eastShapes = {
            Shapes.or(
                    box(9, -16, 7, 11, -3, 9),
                    box(-3, -3, 7, 11, -1, 9),
                    box(-3, -1, 7, -1, 31, 9),
                    box(-1, 29, 7, 6, 31, 9),
                    box(6, 29, 5, 12, 32, 11),
                    box(-1, 15, 7, 1, 17, 9),
                    box(1, 15, 5, 2, 17, 9)
            ), Shapes.or(
                    box(9, -16, 7, 11, -3, 9),
                    box(-3, -3, 7, 11, -1, 9),
                    box(-3, -1, 7, -1, 31, 9),
                    box(-1, 29, 7, 6, 31, 9),
                    box(6, 29, 5, 12, 32, 11),
                    box(-1, 15, 7, 1, 17, 9),
                    box(1, 15, 7, 2, 19, 9)
            )};

    public ShowerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Only change gets a default here; facing is replaced in getStateForPlacement.
        this.registerDefaultState(this.defaultBlockState().setValue(change, 0));
    }

    @NotNull
    @Override
    public VoxelShape getShape(BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        // Any facing other than NORTH, EAST or WEST falls to the south shapes. Example: facing
        // EAST with change 1 returns eastShapes[1].
        switch (state.getValue(facing)) {
            case NORTH -> {
                return northShapes[state.getValue(change)];
            }
            case EAST -> {
                return eastShapes[state.getValue(change)];
            }
            case WEST -> {
                return westShapes[state.getValue(change)];
            }
            default -> {
                return southShapes[state.getValue(change)];
            }
        }
    }

    @Override
    public BlockState getStateForPlacement(@NotNull BlockPlaceContext context) {
        // Opposite of the placer's horizontal look direction, so a player looking north places a
        // shower facing south, toward them.
        return defaultBlockState().setValue(facing, context.getHorizontalDirection().getOpposite());
    }

    @Override
    public @NotNull BlockState rotate(BlockState blockState, Rotation rotation) {
        return blockState.setValue(facing, rotation.rotate(blockState.getValue(facing)));
    }

    @Override
    public @NotNull BlockState mirror(BlockState blockState, Mirror mirror) {
        // The mirror is turned into the rotation it applies to the current facing, and that
        // rotation goes through rotate above.
        return blockState.rotate(mirror.getRotation(blockState.getValue(facing)));
    }

    @NotNull
    @Override
    public InteractionResult useWithoutItem(BlockState state, @NotNull Level level, @NotNull BlockPos pos, @NotNull Player player, @NotNull BlockHitResult hit) {
        // Toggles change between 0 and 1; setBlockAndUpdate stores the new state, which swaps the
        // outline and, from the next tick on, starts or stops the water.
        if (state.getValue(change) == 1) {
            level.setBlockAndUpdate(pos, state.setValue(change, 0));
        } else {
            level.setBlockAndUpdate(pos, state.setValue(change, 1));
        }
        // The click plays through the player and the interaction reports success whichever way the
        // value flipped.
        player.playSound(SoundEvents.LEVER_CLICK, 1, 1);
        return InteractionResult.SUCCESS;
    }

    @Override
    protected void createBlockStateDefinition(@NotNull StateDefinition.Builder<Block, BlockState> builder) {
        // Both properties must be registered here, or every setValue on them in this class would
        // fail.
        builder.add(facing, change);
    }

    @Override
    public @NotNull List<ItemStack> getDrops(@NotNull BlockState state, @NotNull LootParams.Builder params) {
        // Always one plain item of this block, whatever the state or loot parameters.
        return Collections.singletonList(new ItemStack(this));
    }

    @Override
    public void tick(@NotNull BlockState state, @NotNull ServerLevel world, @NotNull BlockPos pos, @NotNull RandomSource random) {
        // Rescheduling comes first and keeps the one-tick loop alive; onPlace only starts it, so
        // without this line ticking would stop after the first run.
        world.scheduleTick(pos, this, 1);
        // Every shower increments this on every tick, on or off, so with several showers loaded it
        // grows more than once per game tick.
        timer++;
        // Water runs only when switched on and the block two below pos is water, e.g. a shower at
        // y=65 needs water at y=63.
        if (state.getValue(change) == 1 && world.getBlockState(pos.below(2)).is(Blocks.WATER)) {
            // Five particle points per facing, 1.7 blocks above pos: four corners of a small
            // square plus a point between them, e.g. NORTH uses x 0.4/0.6 and z 0.34/0.54 with
            // (0.5, 0.44) in the middle.
            switch (state.getValue(facing)) {
                case NORTH -> {
                    sendParticleFallingWater(world, pos, 0.4, 1.7, 0.54);
                    sendParticleFallingWater(world, pos, 0.6, 1.7, 0.54);
                    sendParticleFallingWater(world, pos, 0.4, 1.7, 0.34);
                    sendParticleFallingWater(world, pos, 0.6, 1.7, 0.34);
                    sendParticleFallingWater(world, pos, 0.5, 1.7, 0.44);
                }
                case EAST -> {
                    sendParticleFallingWater(world, pos, 0.44, 1.7, 0.6);
                    sendParticleFallingWater(world, pos, 0.68, 1.7, 0.6);
                    sendParticleFallingWater(world, pos, 0.44, 1.7, 0.4);
                    sendParticleFallingWater(world, pos, 0.68, 1.7, 0.4);
                    sendParticleFallingWater(world, pos, 0.54, 1.7, 0.5);
                }
                case WEST -> {
                    sendParticleFallingWater(world, pos, 0.33, 1.7, 0.6);
                    sendParticleFallingWater(world, pos, 0.55, 1.7, 0.6);
                    sendParticleFallingWater(world, pos, 0.33, 1.7, 0.4);
                    sendParticleFallingWater(world, pos, 0.55, 1.7, 0.4);
                    sendParticleFallingWater(world, pos, 0.46, 1.7, 0.5);
                }
                case SOUTH -> {
                    sendParticleFallingWater(world, pos, 0.4, 1.7, 0.68);
                    sendParticleFallingWater(world, pos, 0.6, 1.7, 0.68);
                    sendParticleFallingWater(world, pos, 0.4, 1.7, 0.48);
                    sendParticleFallingWater(world, pos, 0.6, 1.7, 0.48);
                    sendParticleFallingWater(world, pos, 0.5, 1.7, 0.58);
                }
            }
            // Only the shower whose increment lands on a multiple of 15 plays the quiet,
            // high-pitched rain sound; passing null as the player sends it to every player in
            // range.
            if (timer % 15 == 0) {
                world.playSound(null, pos, SoundEvents.WEATHER_RAIN_ABOVE, SoundSource.BLOCKS, 0.1F, 2.0F);
            }
        }
        super.tick(state, world, pos, random);
    }

    public static void sendParticleFallingWater(ServerLevel world, BlockPos pos, double x, double y, double z) {
        // Adds the offsets to the block's corner coordinates; with a count of 0 one particle is
        // sent at that exact point, and the zero deltas and speed give it no extra motion.
        world.sendParticles(ParticleTypes.FALLING_WATER, pos.getX() + x, pos.getY() + y, pos.getZ() + z, 0, 0.0, 0.0, 0.0, 0.0);
    }

    @Override
    public void onPlace(@NotNull BlockState state, @NotNull Level world, @NotNull BlockPos pos, @NotNull BlockState oldState, boolean notify) {
        // Starts the self-rescheduling loop that tick keeps going.
        world.scheduleTick(pos, this, 1);
        super.onPlace(state, world, pos, oldState, notify);
    }
}
