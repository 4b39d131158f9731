/*
 * Defines a directional barrel block that runs recipes of the registered dispensing-barrel type by
 * moving items between the player and the slots of its block entity, depending on which part of
 * the model a click lands on. useItemOn finds the zone that was hit, then on the server walks the
 * recipes of that type to fill slot 0 (the bottom plate), slots 1 and 2 (the top), or to finish a
 * recipe with slot 3, and stores the chosen recipe on the block entity. The change property
 * records progress from 0 to 2 and gates each step. Clicking the spout moves one item from slot 4
 * into slot 0, sneaking on the top takes items back, and sneaking on the body opens the block
 * entity's menu. Removing the block drops its contents and clears the stored recipe.
 */
package net.telterex.bodyhygiene.common.block;

import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.List;

import net.telterex.bodyhygiene.common.block.entity.DispensingBarrelBlockEntity;
import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.register.BlockEntityRegister;
import net.telterex.bodyhygiene.common.register.RecipeTypeRegister;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DispensingBarrelBlock extends BaseEntityBlock {
    public static final DirectionProperty facing = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Progress flag checked and set by useItemOn: 0 while slot 1 is empty, 1 once slot 1 is
     * filled, and 2 after the slot-3 step hands out the recipe's output.
     */
    public static final IntegerProperty change = IntegerProperty.create("change", 0, 2);
    /**
     * Returned by codec(); simpleCodec rebuilds the block from its Properties alone.
     */
    public static final MapCodec<DispensingBarrelBlock> codec = simpleCodec(DispensingBarrelBlock::new);

    public DispensingBarrelBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Collision and outline shape in sixteenths of a block: a 12x16x12 body pushed to the back,
     * plus the small boxes of the spout, its top and the plate on the facing side.
     */
    @Override
    public @NotNull VoxelShape getShape(@NotNull BlockState state, @NotNull BlockGetter level, @NotNull BlockPos pos, @NotNull CollisionContext context) {
        return switch (state.getValue(facing)) {
            case NORTH -> Shapes.or(
                    box(2, 0, 4, 14, 16, 16),
                    box(7, 6, 0, 9, 8, 4),
                    box(7, 5, 0, 9, 6, 2),
                    box(7.5, 8, 1.5, 8.5, 9, 2.5),
                    box(7.5, 9, 0.5, 8.5, 10, 3.5),
                    box(6.5, 9, 1.5, 9.5, 10, 2.5),
                    box(6, 0, 0, 10, 0.5, 2)
            ).optimize();
            case EAST -> Shapes.or(
                    box(0, 0, 2, 12, 16, 14),
                    box(12, 6, 7, 16, 8, 9),
                    box(14, 5, 7, 16, 6, 9),
                    box(13.5, 8, 7.5, 14.5, 9, 8.5),
                    box(13.5, 9, 6.5, 14.5, 10, 9.5),
                    box(12.5, 9, 7.5, 15.5, 10, 8.5),
                    box(14, 0, 6, 16, 0.5, 10)
            ).optimize();
            case WEST -> Shapes.or(
                    box(4, 0, 2, 16, 16, 14),
                    box(0, 6, 7, 4, 8, 9),
                    box(0, 5, 7, 2, 6, 9),
                    box(1.5, 8, 7.5, 2.5, 9, 8.5),
                    box(1.5, 9, 6.5, 2.5, 10, 9.5),
                    box(0.5, 9, 7.5, 3.5, 10, 8.5),
                    box(0, 0, 6, 2, 0.5, 10)
            ).optimize();
            // Covers SOUTH, the only horizontal direction left, mirroring NORTH along the z axis.
            default -> Shapes.or(
                    box(2, 0, 0, 14, 16, 12),
                    box(7, 6, 12, 9, 8, 16),
                    box(7, 5, 14, 9, 6, 16),
                    box(7.5, 8, 13.5, 8.5, 9, 14.5),
                    box(6.5, 9, 13.5, 9.5, 10, 14.5),
                    box(7.5, 9, 12.5, 8.5, 10, 15.5),
                    box(6, 0, 14, 10, 0.5, 16)
            ).optimize();
        };
    }

    @Nullable
    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Facing is the spout side, so turning the player's horizontal direction around makes the
        // spout face the player who placed it.
        return this.defaultBlockState()
                .setValue(facing, context.getHorizontalDirection().getOpposite())
                .setValue(change,0);
    }

    /**
     * Only facing turns; the change progress value is kept as it is.
     */
    @Override
    public @NotNull BlockState rotate(BlockState state, @NotNull LevelAccessor level, @NotNull BlockPos pos, Rotation direction) {
        return state.setValue(facing, direction.rotate(state.getValue(facing)));
    }

    /**
     * Both properties must be registered here, or the setValue calls on them elsewhere throw
     * IllegalArgumentException.
     */
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(facing, change);
    }

    /**
     * BaseEntityBlock renders nothing by default, so MODEL is needed for the block's JSON model to
     * show.
     */
    @Override
    public @NotNull RenderShape getRenderShape(@NotNull BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new DispensingBarrelBlockEntity(pos, state);
    }

    /**
     * createTickerHelper returns the tick method only when the requested type is the registered
     * barrel type, and null otherwise; there is no side check, so it is offered on both client and
     * server.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> type) {
        return createTickerHelper(type, BlockEntityRegister.dispensingBarrel.get(), DispensingBarrelBlockEntity::tick);
    }

    /**
     * Always exactly one barrel item, whatever the loot table says; the slot contents leave
     * through onRemove instead.
     */
    @Override
    public @NotNull List<ItemStack> getDrops(@NotNull BlockState state, LootParams.@NotNull Builder params) {
        return Collections.singletonList(new ItemStack(this));
    }

    @Override
    public void onRemove(BlockState state, @NotNull Level level, @NotNull BlockPos pos, BlockState newState, boolean movedByPiston) {
        // Skips calls where only the state changed, such as the change updates made by useItemOn,
        // so those do not dump the inventory.
        if (state.getBlock() != newState.getBlock()) {
            BlockEntity entity = level.getBlockEntity(pos);
            if (entity instanceof DispensingBarrelBlockEntity barrel) {
                barrel.drop();
                barrel.setDispensingBarrelBlockRecipe(null);
            }
            super.onRemove(state, level, pos, newState, movedByPiston);
        }
    }

    /**
     * Routes a click by hit zone. Every branch runs only on the server and returns SUCCESS, except
     * a spout click with no stored recipe, which returns FAIL.
     */
    @Override
    public @NotNull ItemInteractionResult useItemOn(@NotNull ItemStack itemStack, BlockState state, Level level, BlockPos pos, Player player, @NotNull InteractionHand hand, BlockHitResult result) {
        Vec3 viewVector = player.getViewVector(1);
        Vec3 hitLocation = result.getLocation();
        // Nudge the hit point slightly into the block and make it relative to the block's corner
        Vec3 hitPos = hitLocation.add(viewVector.multiply(0.001, 0.001, 0.001)).subtract(pos.getX(), pos.getY(), pos.getZ());
        // Cast without a type check: the block's entity is expected to be a
        // DispensingBarrelBlockEntity.
        DispensingBarrelBlockEntity entity = (DispensingBarrelBlockEntity) level.getBlockEntity(pos);
        ItemStack handItem = player.getItemInHand(hand);
        // Every recipe is read on each click, so a match is found by trying recipes one by one in
        // the loop below.
        List<DispensingBarrelRecipe> recipes = level.getRecipeManager().getAllRecipesFor(RecipeTypeRegister.dispensingBarrel.get()).stream().map(RecipeHolder::value).toList();
        assert entity != null;

        // Hit zones in sixteenths of a block for the current facing: header is the thin top layer
        // (y 15.5 to 16), middle the plate under the spout, top1 and top2 the cross on top of the
        // spout, and gui the body below the header.
        VoxelShape header;
        VoxelShape middle;
        VoxelShape top1;
        VoxelShape top2;
        VoxelShape gui;
        switch (state.getValue(facing)) {
            case EAST -> {
                header = box(2, 15.5, 4, 10, 16, 12);
                middle = box(14, 0, 6, 16, 0.5, 10);
                top1 = box(13.5, 9, 6.5, 14.5, 10, 9.5);
                top2 = box(12.5, 9, 7.5, 15.5, 10, 8.5);
                gui = box(0, 0, 2, 12, 15, 14);
            }
            case WEST -> {
                header = box(6, 15.5, 4, 14, 16, 12);
                middle = box(0, 0, 6, 2, 0.5, 10);
                top1 = box(1.5, 9, 6.5, 2.5, 10, 9.5);
                top2 = box(0.5, 9, 7.5, 3.5, 10, 8.5);
                gui = box(4, 0, 2, 16, 15, 14);
            }
            case SOUTH -> {
                header = box(4, 15.5, 2, 12, 16, 10);
                middle = box(6, 0, 14, 10, 0.5, 16);
                top1 = box(6.5, 9, 13.5, 9.5, 10, 14.5);
                top2 = box(7.5, 9, 12.5, 8.5, 10, 15.5);
                gui = box(2, 0, 0, 14, 15, 12);
            }
            default -> {
                header = box(4, 15.5, 6, 12, 16, 14);
                middle = box(6, 0, 0, 10, 0.5, 2);
                top1 = box(7.5, 9, 0.5, 8.5, 10, 3.5);
                top2 = box(6.5, 9, 1.5, 9.5, 10, 2.5);
                gui = box(2, 0, 4, 14, 15, 16);
            }
        }
        // Starts from the block entity's flag and is cleared by any header action that succeeds;
        // if it is still true when the header is clicked with an item in hand, the hint message
        // near the end is shown.
        boolean itemNull = entity.getItemNull();
        ItemStackHandler inventory = entity.itemStackHandler;
        ItemStack inventory0 = inventory.getStackInSlot(0);
        ItemStack inventory2 = inventory.getStackInSlot(2);

        double x = pos.getX();
        double y = pos.getY();
        double z = pos.getZ();

        if (!level.isClientSide()) {
            for (DispensingBarrelRecipe barrelRecipe : recipes) {
                NonNullList<Ingredient> recipeIngredients = barrelRecipe.getIngredients();
                // Plate actions test only ingredient 0 and always break, so they happen at most
                // once per click. With an empty hand, the first recipe is enough to take from slot
                // 0.
                if (middle.bounds().contains(hitPos)) {
                    // Gives the player a copy of slot 0's stack and removes one item from slot 0.
                    if (handItem.isEmpty() && !inventory0.isEmpty()) {
                        level.playSound(null, x, y, z, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.5f, 1);
                        player.addItem(inventory0.copy());
                        entity.itemStackHandler.extractItem(0, 1, false);
                        break;
                    }
                    // Only one item of the held stack goes onto the plate; creative players keep
                    // theirs.
                    if (recipeIngredients.getFirst().test(handItem) && inventory0.isEmpty()) {
                        level.playSound(null, x, y, z, SoundEvents.GLASS_PLACE, SoundSource.BLOCKS, 0.5f, 0);
                        inventory.setStackInSlot(0, new ItemStack(handItem.getItem(), 1));
                        if (!player.isCreative()) {
                            handItem.shrink(1);
                        }
                        break;
                    }
                }
                // A middle click that matched nothing falls through here and skips to the next
                // recipe, since header and middle do not overlap.
                if (!header.bounds().contains(hitPos)) continue;
                // First header step: any recipe whose ingredient 1 matches puts one held item into
                // slot 1 and moves change from 0 to 1.
                if (recipeIngredients.get(1).test(handItem) && state.getValue(change) == 0) {
                    level.playSound(null, x, y, z, SoundEvents.WOOL_PLACE, SoundSource.BLOCKS,1, 1);
                    inventory.setStackInSlot(1, new ItemStack(handItem.getItem(), 1));
                    if (!player.isCreative()) {
                        handItem.shrink(1);
                    }
                    level.setBlockAndUpdate(pos, state.setValue(change, 1));
                    itemNull = false;
                    break;
                } else {
                    DispensingBarrelRecipe currentRecipe = entity.getDispensingBarrelBlockRecipe();
                    // With no recipe stored yet, the first recipe whose ingredient 2 matches the
                    // held item is stored and fixes which recipe the later steps use.
                    if (entity.getDispensingBarrelBlockRecipe() == null) {
                        // Slot 2 takes one item per click up to four; for example a count of 2
                        // becomes 3, and once it is 4 this step no longer runs.
                        if (recipeIngredients.get(2).test(handItem) && inventory2.getCount() != 4 && state.getValue(change) == 1) {
                            level.playSound(null, x, y, z, SoundEvents.SAND_PLACE, SoundSource.BLOCKS, 1, 1.5f);
                            // Slot 2 is rebuilt from the held item rather than the stored one,
                            // using the old count plus one.
                            inventory.setStackInSlot(2, new ItemStack(handItem.getItem(), inventory2.getCount() + 1));
                            if (!player.isCreative()) {
                                handItem.shrink(1);
                            }
                            entity.setDispensingBarrelBlockRecipe(barrelRecipe);
                            itemNull = false;
                        } else {
                            continue;
                        }
                    } else if (currentRecipe == barrelRecipe) {
                        NonNullList<Ingredient> ingredients = currentRecipe.getIngredients();

                        if (ingredients.get(2).test(handItem) && inventory2.getCount() != 4 && state.getValue(change) == 1) {
                            level.playSound(null, x, y, z, SoundEvents.SAND_PLACE, SoundSource.BLOCKS, 1, 1.5f);
                            inventory.setStackInSlot(2, new ItemStack(handItem.getItem(), inventory2.getCount() + 1));
                            if (!player.isCreative()) {
                                handItem.shrink(1);
                            }
                            entity.setDispensingBarrelBlockRecipe(barrelRecipe);
                            itemNull = false;
                        } else if (ingredients.get(3).test(handItem) && inventory2.getCount() == 4 && state.getValue(change) == 1) {
                            level.playSound(null, x, y, z, getSound(level, currentRecipe.getSound()), SoundSource.BLOCKS, 1, 1);
                            inventory.setStackInSlot(3, new ItemStack(handItem.getItem(), 1));
                            if (!player.isCreative()) {
                                handItem.shrink(1);
                            }
                            player.addItem(new ItemStack(ingredients.get(4).getItems()[0].getItem()));
                            level.setBlockAndUpdate(pos, state.setValue(change, 2));
                            itemNull = false;
                        } else {
                            continue;
                        }
                    } else {
                        continue;
                    }
                }
                // Reached only after a header step succeeded, so no further recipe is tried on the
                // same click.
                break;
            }

            // Sneak clicks on the header run after the loop, so they can act on top of what the
            // loop just did on the same click.
            if (player.isShiftKeyDown() && header.bounds().contains(hitPos)) {
                // Slot 1 can only be taken back once slot 2 is empty; this resets change to 0 and
                // forgets the recipe so a new one can be chosen.
                if (!inventory.getStackInSlot(1).isEmpty() && inventory.getStackInSlot(2).isEmpty()) {
                    level.playSound(null, x, y, z, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.5f, 1);
                    player.addItem(new ItemStack(inventory.getStackInSlot(1).getItem(), 1));
                    inventory.setStackInSlot(1, ItemStack.EMPTY);
                    level.setBlockAndUpdate(pos, state.setValue(change, 0));
                    entity.setDispensingBarrelBlockRecipe(null);
                }
                // Returns one slot-2 item per click while change is 1, for example turning a count
                // of 3 into 2.
                if (!inventory2.isEmpty() && state.getValue(change) == 1) {
                    level.playSound(null, x, y, z, SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS, 0.5f, 1);
                    inventory.setStackInSlot(2, new ItemStack(inventory2.getItem(), inventory2.getCount() - 1));
                    player.addItem(new ItemStack(inventory2.getItem(), 1));
                }
            }

            DispensingBarrelRecipe recipe = entity.getDispensingBarrelBlockRecipe();
            // Spout click: moves one item from slot 4 into slot 0, but only when slot 0 holds
            // something matching the stored recipe's ingredient 0.
            if (top1.bounds().contains(hitPos) || top2.bounds().contains(hitPos)) {
                // Without a stored recipe there is nothing to dispense, so the click reports FAIL.
                if (recipe == null) return ItemInteractionResult.FAIL;
                NonNullList<Ingredient> recipeIngredients = entity.getDispensingBarrelBlockRecipe().getIngredients();
                ItemStack slot4 = inventory.getStackInSlot(4);
                Item item = inventory.getStackInSlot(4).getItem();

                if (recipeIngredients.getFirst().test(inventory0) && !slot4.isEmpty()) {
                    level.playSound(null, x, y, z, SoundEvents.BOTTLE_FILL, SoundSource.BLOCKS, 1, 1);
                    // The slot-0 item is replaced by one item of slot 4's kind, and slot 4 shrinks
                    // by one.
                    inventory.setStackInSlot(4, new ItemStack(item, slot4.getCount() - 1));
                    inventory.setStackInSlot(0, new ItemStack(item, 1));
                    // slot4 still refers to the stack read before it was replaced, so a count of 1
                    // here means the last item was just taken; change then returns to 0 and the
                    // recipe is cleared so a new cycle can start.
                    if (slot4.getCount() == 1) {
                        level.setBlockAndUpdate(pos, state.setValue(change, 0));
                        entity.setDispensingBarrelBlockRecipe(null);
                    }
                }
            }

            // gui stops at y 15, below the header, so a sneak click opens the menu only on the
            // body and not on the top.
            if (player.isShiftKeyDown() && gui.bounds().contains(hitPos)) {
                player.openMenu(entity, pos);
            }
            // Shown in the action bar when a header click with an item in hand changed nothing and
            // the block entity's flag was set.
            if (header.bounds().contains(hitPos) && itemNull && !handItem.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.bodyhygiene.dispensing_barrel.item_null"), true);
            }
        }

        // The client also returns SUCCESS without acting; the server decides what actually
        // happens.
        return ItemInteractionResult.SUCCESS;
    }

    /**
     * Looks up the sound named by the recipe's string in the sound event registry; registryOrThrow
     * throws if that registry is absent.
     */
    public SoundEvent getSound(Level level, String recipeSound) {
        return level.registryAccess().registryOrThrow(Registries.SOUND_EVENT).get(ResourceLocation.tryParse(recipeSound));
    }
}
