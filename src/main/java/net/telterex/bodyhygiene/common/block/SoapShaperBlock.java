/*
 * Runs a soap-shaping block whose `change` state advances from 0 to 5 as the player right-clicks
 * three zones of its model with recipe ingredients. `useItemOn` maps the hit point to a ladle zone
 * (slot 0), a lye zone (slot 1) or the soap mould on top, then tries each soap shaper recipe in
 * turn until one accepts the click. The block entity holds the slots, the recipe bound at stage 3,
 * and container data whose entry 0 must equal the recipe time before the result can be taken.
 * Breaking or replacing the block drops the entity's contents and clears its bound recipe.
 */
package net.telterex.bodyhygiene.common.block;

import com.mojang.serialization.MapCodec;

import java.util.Collections;
import java.util.List;

import net.telterex.bodyhygiene.common.block.entity.SoapShaperBlockEntity;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.telterex.bodyhygiene.common.register.BlockEntityRegister;
import net.telterex.bodyhygiene.common.register.RecipeTypeRegister;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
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
import net.minecraft.world.level.block.state.properties.BooleanProperty;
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

@SuppressWarnings("deprecation")
public class SoapShaperBlock extends BaseEntityBlock {
    /**
     * Horizontal facing; `getShape` and `useItemOn` both choose their boxes from it, so their
     * per-facing boxes must be kept in step.
     */
    public static final DirectionProperty facing = BlockStateProperties.HORIZONTAL_FACING;
    /**
     * Shaping stage 0..5: 0 empty, 1 after ingredient 2, 2 after ingredient 3, 3 after ingredient
     * 4 with the recipe bound, 4 once slot 0 matches, 5 once slot 1 matches and the result sits in
     * slot 4.
     */
    public static final IntegerProperty change = IntegerProperty.create("change",0,5);
    /**
     * When true, a click on the mould resets the stage to 0 and clears the bound recipe; this
     * class only ever clears it.
     */
    public static final BooleanProperty spoiled = BooleanProperty.create("spoiled");
    /**
     * Codec built from the properties constructor and returned by `codec()`.
     */
    public static final MapCodec<SoapShaperBlock> codec = simpleCodec(SoapShaperBlock::new);

    public SoapShaperBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected @NotNull MapCodec<? extends BaseEntityBlock> codec() {
        return codec;
    }

    @Override
    public @NotNull VoxelShape getShape(@NotNull BlockState blockState, @NotNull BlockGetter blockGetter, @NotNull BlockPos blockPos, @NotNull CollisionContext collisionContext) {
        VoxelShape box;
        // Coordinates are in sixteenths of a block, as `Block.box` takes them. In every facing,
        // the last two boxes are the ladle pad and the lye pad, repeated exactly in `useItemOn` as
        // click zones.
        switch (blockState.getValue(facing)){
            case SOUTH -> box = Shapes.or(
                    box(1,0,2,2,4,10),
                    box(2,1,2,6,4,10),
                    box(2,0,3,6,1,9),
                    box(6,0,2,7,4,10),
                    box(8,0,3,10,0.5,8),
                    box(11,0,3,16,0.5,10)
            ).optimize();
            case EAST -> box = Shapes.or(
                    box(2,0,9,10,4,10),
                    box(2,1,10,10,4,14),
                    box(3,0,10,9,1,14),
                    box(2,0,14,10,4,15),
                    box(3,0,6,8,0.5,8),
                    box(3,0,0,10,0.5,5)
            ).optimize();
            case NORTH -> box = Shapes.or(
                    box(9,0,6,10,4,14),
                    box(10,1,6,14,4,14),
                    box(10,0,7,14,1,13),
                    box(14,0,6,15,4,14),
                    box(6,0,8,8,0.5,13),
                    box(0,0,6,5,0.5,13)
            ).optimize();
            // Covers WEST; the horizontal facing property can hold no other value here.
            default -> box = Shapes.or(
                    box(6,0,1,14,4,2),
                    box(6,1,2,14,4,6),
                    box(7,0,2,13,1,6),
                    box(6,0,6,14,4,7),
                    box(8,0,8,13,0.5,10),
                    box(6,0,11,13,0.5,16)
            ).optimize();
        }

        return box;
    }

    @Override
    public @Nullable BlockState getStateForPlacement(BlockPlaceContext blockPlaceContext) {
        // Faces back toward the placing player and always starts empty and unspoiled.
        return this.defaultBlockState()
                .setValue(facing,blockPlaceContext.getHorizontalDirection().getOpposite())
                .setValue(change,0)
                .setValue(spoiled,false);
    }

    @Override
    public @NotNull BlockState rotate(BlockState blockState, @NotNull LevelAccessor levelAccessor, @NotNull BlockPos blockPos, Rotation rotation) {
        // Only the facing is remapped; the stage and spoiled flag carry over unchanged.
        return blockState.setValue(facing,rotation.rotate(blockState.getValue(facing)));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(facing,change,spoiled);
    }

    @Override
    public @NotNull RenderShape getRenderShape(@NotNull BlockState blockState) {
        // `BaseEntityBlock` renders nothing by default, so MODEL is needed for the block model to
        // show.
        return RenderShape.MODEL;
    }

    @Override
    public @Nullable BlockEntity newBlockEntity(@NotNull BlockPos pos, @NotNull BlockState state) {
        return new SoapShaperBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(@NotNull Level level, @NotNull BlockState state, @NotNull BlockEntityType<T> blockEntityType) {
        // The helper returns a ticker only when the requested type is the registered soap shaper
        // type, otherwise null. The level side is not checked, so `tick` runs on both client and
        // server.
        return createTickerHelper(blockEntityType, BlockEntityRegister.soapShaper.get(), SoapShaperBlockEntity::tick);
    }

    @Override
    public @NotNull List<ItemStack> getDrops(@NotNull BlockState state, LootParams.@NotNull Builder builder) {
        // Always exactly one copy of this block, whatever the tool or loot table; slot contents
        // leave through `onRemove` instead.
        return Collections.singletonList(new ItemStack(this));
    }

    @Override
    public void onRemove(BlockState blockState, @NotNull Level level, @NotNull BlockPos blockPos, BlockState newState, boolean movedByPiston) {
        // Stage and spoiled changes go through `setBlockAndUpdate` with the same block, so this
        // check keeps those updates from dropping contents or discarding the block entity.
        if (blockState.getBlock() != newState.getBlock()){
            SoapShaperBlockEntity soapShaperBlockEntity = (SoapShaperBlockEntity) level.getBlockEntity(blockPos);
            if (soapShaperBlockEntity != null){
                // Contents are dropped and the recipe cleared while the block entity still exists,
                // before `super.onRemove` removes it.
                soapShaperBlockEntity.drop();
                soapShaperBlockEntity.setSoapShaperBlockRecipe(null);
            }
            super.onRemove(blockState, level, blockPos, newState, movedByPiston);
        }
    }

    @Override
    public @NotNull ItemInteractionResult useItemOn(@NotNull ItemStack itemStack, @NotNull BlockState blockState, Level level, BlockPos blockPos, Player player, @NotNull InteractionHand interactionHand, BlockHitResult blockHitResult) {
        //Rango de colision
        Vec3 viewVector = player.getViewVector(1.0f);
        Vec3 hitLocation = blockHitResult.getLocation();
        // Pushes the hit point 0.001 along the view ray, then makes it block-local in 0..1.
        // `AABB.contains` excludes the max edge, so a hit on a pad's top face sits exactly on the
        // boundary. For example, a top hit on the ladle has local y = 0.5/16 = 0.03125; looking
        // down moves it to about 0.0303, which is inside.
        Vec3 hitPos = hitLocation.add(viewVector.multiply(0.001,0.001,0.001)).subtract(blockPos.getX(),blockPos.getY(),blockPos.getZ());
        SoapShaperBlockEntity soapShaperBlockEntity = (SoapShaperBlockEntity) level.getBlockEntity(blockPos);
        ItemStack playerInHand = player.getItemInHand(interactionHand);
        // Every recipe of the soap shaper type, unwrapped from its holder. Ingredients are used by
        // position: 0 ladle, 1 lye, then 2, 3 and 4 for the mould stages.
        List<SoapShaperRecipe> soapShaperRecipes = level.getRecipeManager().getAllRecipesFor(RecipeTypeRegister.soapShaper.get()).stream().map(RecipeHolder::value).toList();
        assert soapShaperBlockEntity != null;
        // Starts from the block entity; every successful mould step sets it false, and it gates
        // the message after the loop.
        boolean itemNull = soapShaperBlockEntity.getItemNull();
        ItemStackHandler itemStackHandler = soapShaperBlockEntity.itemStackHandler;
        VoxelShape ladle,lyePlacement,soapShaped;

        // The same ladle and lye boxes as in `getShape`; `soapShaped` is the top half-pixel of the
        // mould, from y 3.5 to 4.
        switch (blockState.getValue(facing)){
            case SOUTH -> {
                lyePlacement = box(11,0,3,16,0.5,10);
                ladle = box(8,0,3,10,0.5,8);
                soapShaped = box(1,3.5,2,7,4,10);
            }
            case EAST -> {
                lyePlacement = box(3,0,0,10,0.5,5);
                ladle = box(3,0,6,8,0.5,8);
                soapShaped = box(2,3.5,9,10,4,15);
            }
            case NORTH ->  {
                lyePlacement = box(0,0,6,5,0.5,13);
                ladle = box(6,0,8,8,0.5,13);
                soapShaped = box(9,3.5,6,15,4,14);

            }
            default -> {
                lyePlacement = box(6,0,11,13,0.5,16);
                ladle = box(8,0,8,13,0.5,10);
                soapShaped = box(6,3.5,1,14,4,7);
            }
        }
        // All state and slot changes happen on the server; the client only gives spoiled feedback
        // below.
        if (!level.isClientSide()){
            // Opening the menu does not end the call, so a sneaking click still falls through to
            // the zone handling.
            if (player.isShiftKeyDown()) player.openMenu(soapShaperBlockEntity,blockPos);
            // Each zone branch breaks after an action and continues to the next recipe when the
            // click fits none of its cases. The first recipe whose ingredient matches therefore
            // wins, and a click matching no recipe changes nothing.
            for (SoapShaperRecipe soapShaperRecipe : soapShaperRecipes){
                NonNullList<Ingredient> ingredients = soapShaperRecipe.getIngredients();
                // Ladle zone: an empty hand takes out slot 0. Otherwise one item goes in, but only
                // into an empty slot and only if it matches ingredient 0.
                if (ladle.bounds().contains(hitPos)) {
                    if (playerInHand.isEmpty() && !itemStackHandler.getStackInSlot(0).isEmpty()){
                        player.addItem(itemStackHandler.getStackInSlot(0));
                        itemStackHandler.setStackInSlot(0,ItemStack.EMPTY);
                        level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS,0.5f,1);
                    } else if (ingredients.getFirst().test(playerInHand) && itemStackHandler.getStackInSlot(0).isEmpty()){
                        // A single copy goes into the slot and the held stack shrinks by one, in
                        // creative mode too.
                        itemStackHandler.setStackInSlot(0,playerInHand.copyWithCount(1));
                        playerInHand.shrink(1);
                        level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(), SoundEvents.STONE_PLACE, SoundSource.BLOCKS,0.5f,1);
                    } else {
                        continue;
                    }
                    break;
                }

                // Lye zone: the same take-or-insert rule, using slot 1 and ingredient 1.
                if (lyePlacement.bounds().contains(hitPos)) {
                    if (playerInHand.isEmpty() && !itemStackHandler.getStackInSlot(1).isEmpty()){
                        player.addItem(itemStackHandler.getStackInSlot(1));
                        itemStackHandler.setStackInSlot(1,ItemStack.EMPTY);
                        level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS,0.5f,1);
                    } else if (ingredients.get(1).test(playerInHand) && itemStackHandler.getStackInSlot(1).isEmpty()){
                        itemStackHandler.setStackInSlot(1,playerInHand.copyWithCount(1));
                        playerInHand.shrink(1);
                        level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(), SoundEvents.STONE_PLACE, SoundSource.BLOCKS,0.5f,1);
                    } else {
                        continue;
                    }
                    break;
                }

                if (soapShaped.bounds().contains(hitPos)) {
                    if (blockState.getValue(spoiled)){
                        // A spoiled mould is cleared back to stage 0 with no recipe. FAIL returns
                        // at once, skipping the remaining recipes and the message.
                        level.setBlockAndUpdate(blockPos,blockState.setValue(change,0).setValue(spoiled,false));
                        soapShaperBlockEntity.setSoapShaperBlockRecipe(null);
                        soapShaperBlockEntity.reset();
                        return ItemInteractionResult.FAIL;
                    } else if (ingredients.get(2).test(playerInHand) && blockState.getValue(change) == 0){
                        level.setBlockAndUpdate(blockPos,blockState.setValue(change,1));
                        if (!player.isCreative()) player.setItemInHand(interactionHand,new ItemStack(Items.GLASS_BOTTLE));
                        itemStackHandler.setStackInSlot(2,playerInHand);
                        level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS,0.5f,0.6f);
                        itemNull = false;
                    } else if (ingredients.get(3).test(playerInHand) && blockState.getValue(change) == 1){
                        level.setBlockAndUpdate(blockPos,blockState.setValue(change,2));
                        if (!player.isCreative()) player.setItemInHand(interactionHand,new ItemStack(Items.GLASS_BOTTLE));
                        itemStackHandler.setStackInSlot(3,playerInHand);
                        level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                SoundEvents.BOTTLE_EMPTY, SoundSource.BLOCKS,0.5f,1.4f);
                        itemNull = false;
                    } else if (ingredients.get(4).test(playerInHand) && blockState.getValue(change) == 2){
                        level.setBlockAndUpdate(blockPos,blockState.setValue(change,3));
                        soapShaperBlockEntity.setSoapShaperBlockRecipe(soapShaperRecipe);
                        itemStackHandler.setStackInSlot(4,new ItemStack(getItem(level,soapShaperBlockEntity.getSoapShaperBlockRecipe().getTypeFlower())));
                        level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                SoundEvents.GRASS_PLACE, SoundSource.BLOCKS,0.5f,1.8f);
                        itemNull = false;
                    } else if (soapShaperBlockEntity.getSoapShaperBlockRecipe() == null) {
                        continue;
                    } else {
                        SoapShaperRecipe storedRecipe = soapShaperBlockEntity.getSoapShaperBlockRecipe();
                        // Later steps use the bound recipe rather than the looped one. Stage 3 to
                        // 4 needs the ladle slot to match its ingredient 0. The display id is then
                        // the flower id with "_1" appended, so an id "a:b" becomes "a:b_1".
                        if (storedRecipe.getIngredients().get(0).test(itemStackHandler.getStackInSlot(0)) && blockState.getValue(change) == 3){
                            level.setBlockAndUpdate(blockPos,blockState.setValue(change,4));
                            itemStackHandler.setStackInSlot(4,new ItemStack(getItem(level,soapShaperBlockEntity.getSoapShaperBlockRecipe().getTypeFlower() + "_1")));
                            level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                    SoundEvents.HONEY_BLOCK_BREAK, SoundSource.BLOCKS,0.5f,0.6f);
                            itemNull = false;
                        } else {
                            ItemStack finalItem = storedRecipe.getResultItem();
                            // Stage 4 to 5 needs the lye slot to match ingredient 1, and puts the
                            // recipe result into slot 4.
                            if (storedRecipe.getIngredients().get(1).test(itemStackHandler.getStackInSlot(1)) && blockState.getValue(change) == 4){
                                level.setBlockAndUpdate(blockPos,blockState.setValue(change,5));
                                itemStackHandler.setStackInSlot(4,finalItem);
                                level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                        SoundEvents.HONEY_BLOCK_HIT, SoundSource.BLOCKS,0.5f,0.8f);
                                itemNull = false;
                            } else if (blockState.getValue(change) == 5 && soapShaperBlockEntity.getContainerData().get(0) == storedRecipe.getTime()){
                                level.playSound(null,blockPos.getX(),blockPos.getY(),blockPos.getZ(),
                                        SoundEvents.ITEM_PICKUP, SoundSource.BLOCKS,0.5f,1.0f);
                                player.getInventory().placeItemBackInInventory(finalItem);
                                level.setBlockAndUpdate(blockPos,blockState.setValue(change,0));
                                soapShaperBlockEntity.reset();
                                soapShaperBlockEntity.setSoapShaperBlockRecipe(null);
                                itemNull = false;
                            } else {
                                // With a recipe bound, every iteration repeats the same checks on
                                // it, so a click fitting none of them ends the loop with no
                                // change.
                                continue;
                            }
                        }
                    }
                    break;
                }
            }

            // The message shows only for a mould click with something in hand when no step ran and
            // the block entity's flag was already set.
            if (soapShaped.bounds().contains(hitPos) && itemNull && !playerInHand.isEmpty()) {
                player.displayClientMessage(Component.translatable("message.bodyhygiene.dispensing_barrel.item_null"), true);
            }

        }

        // Client-side feedback for a spoiled mould; the server performs the reset itself.
        if (level.isClientSide() && soapShaped.bounds().contains(hitPos) && blockState.getValue(spoiled)){
            player.playSound(SoundEvents.VILLAGER_NO,0.2f,1.0f);
            player.displayClientMessage(Component.translatable("message.bodyhygiene.soap_shaper.spoiled"),true);
        }

        // SUCCESS is returned even when nothing changed, so any click on this block counts as
        // handled.
        return ItemInteractionResult.SUCCESS;
    }

    /**
     * `tryParse` gives null for a malformed id. The item registry is defaulted, so an id it does
     * not know gives air rather than null.
     */
    public Item getItem(Level level, String id) {
        return level.registryAccess().registryOrThrow(Registries.ITEM).get(ResourceLocation.tryParse(id));
    }
}
