/*
 * Runs a five-slot soap shaper whose block state drives a wait timer. Once the block's change
 * value is above 1, waitProgress counts up to maxWaitProgress, and when it is full a shaper whose
 * change is not 5 is marked spoiled. A recipe bound through setSoapShaperBlockRecipe, with
 * matching items in slots 2 and 3, lets progress count up to the recipe's time only after the wait
 * is full; tick itself only counts and never consumes items, while reset clears the timers and
 * takes one item from each of slots 2 to 4. Inventory changes reach clients through getUpdateTag
 * and timers through containerData, and the bound recipe is saved by id and resolved in onLoad.
 */
package net.telterex.bodyhygiene.common.block.entity;

import net.telterex.bodyhygiene.BodyHygiene;
import net.telterex.bodyhygiene.common.block.SoapShaperBlock;
import net.telterex.bodyhygiene.common.block.entity.container.SoapShaperMenu;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.telterex.bodyhygiene.common.register.BlockEntityRegister;
import net.telterex.bodyhygiene.common.register.RecipeTypeRegister;
import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Containers;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.items.ItemStackHandler;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SoapShaperBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * Any slot change marks the entity dirty and, on the server only, resends the block so clients
     * redraw the inventory; UPDATE_ALL both notifies neighbours and updates clients.
     */
    public final ItemStackHandler itemStackHandler = new ItemStackHandler(5) {
        @Override
        protected void onContentsChanged(int slot) {
            setChanged();
            if (level != null && !level.isClientSide()) {
                level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), Block.UPDATE_ALL);
            }
        }
    };

    /**
     * Recipe the shaper is working on; while it is null, progress does not move, though the wait
     * timer and spoiling still run.
     */
    private SoapShaperRecipe soapShaperBlockRecipe = null;
    /**
     * Only saved, loaded and read through getItemNull; apart from loadAdditional, nothing in this
     * class changes it.
     */
    private boolean itemNull = true;
    /**
     * Id read from NBT and held until onLoad can resolve it.
     */
    private ResourceLocation recipeId = null;

    private final ContainerData containerData;
    private int progress = 0;
    private int maxProgress = 75;
    /**
     * Ticks counted while the change value is above 1, capped at maxWaitProgress.
     */
    private int waitProgress = 0;
    /**
     * Wait length in ticks; it changes only through containerData.
     */
    private int maxWaitProgress = 300;

    public SoapShaperBlockEntity(BlockPos position, BlockState blockState) {
        super(BlockEntityRegister.soapShaper.get(), position, blockState);
        // Indices 0 to 3 map to progress, maxProgress, waitProgress and maxWaitProgress; any other
        // index reads 0 and ignores writes.
        containerData = new ContainerData() {
            @Override
            public int get(int index) {
                return switch (index) {
                    case 0 -> SoapShaperBlockEntity.this.progress;
                    case 1 -> SoapShaperBlockEntity.this.maxProgress;
                    case 2 -> SoapShaperBlockEntity.this.waitProgress;
                    case 3 -> SoapShaperBlockEntity.this.maxWaitProgress;
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
                switch (index) {
                    case 0 -> SoapShaperBlockEntity.this.progress = value;
                    case 1 -> SoapShaperBlockEntity.this.maxProgress = value;
                    case 2 -> SoapShaperBlockEntity.this.waitProgress = value;
                    case 3 -> SoapShaperBlockEntity.this.maxWaitProgress = value;
                }
            }

            @Override
            public int getCount() {
                // Five is reported, so a menu syncing by this count also sends index 4, which
                // always reads 0.
                return 5;
            }
        };
    }

    public void drop() {
        if (this.level != null) {
            SimpleContainer inventory = new SimpleContainer(itemStackHandler.getSlots());
            // Slots 0 to 3 are copied into the drop container; slot 4 holds the shaping soap,
            // which is not dropped here.
            for (int i = 0; i < 4; i++) {
                inventory.setItem(i, itemStackHandler.getStackInSlot(i));
            }
            Containers.dropContents(this.level, this.worldPosition, inventory);
        }
    }

    public boolean getItemNull() {
        return itemNull;
    }

    public SoapShaperRecipe getSoapShaperBlockRecipe() {
        return soapShaperBlockRecipe;
    }

    public void setSoapShaperBlockRecipe(SoapShaperRecipe newSoapShaperBlockRecipe) {
        soapShaperBlockRecipe = newSoapShaperBlockRecipe;
    }

    public ContainerData getContainerData() {
        return containerData;
    }

    /**
     * Reads the change value from the state passed in. Only the spoil step is limited to the
     * server, so both counters advance wherever tick is called.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, SoapShaperBlockEntity entity) {
        final var recipe = entity.getSoapShaperBlockRecipe();
        // With the default 300, a shaper whose change value stays above 1 reaches 300 after 300
        // ticks and then stays there.
        if (state.getValue(SoapShaperBlock.change) > 1) {
            if (entity.waitProgress < entity.maxWaitProgress) {
                entity.waitProgress++;
            }
        }

        // Once the wait is over, an unfinished shaper spoils
        if (!level.isClientSide() && entity.waitProgress == entity.maxWaitProgress){
            // Any change value above 1 except 5 spoils. The update repeats on every server tick
            // while the wait stays full, since nothing in tick clears waitProgress.
            if (state.getValue(SoapShaperBlock.change) > 1 && state.getValue(SoapShaperBlock.change)!=5){
                level.setBlockAndUpdate(pos, state.setValue(SoapShaperBlock.spoiled, true));
            }
        }

        // maxProgress follows the recipe's time, and progress rises by one per tick only once the
        // wait is full, stopping at maxProgress; e.g. with a time of 75 it reaches 75 no sooner
        // than 75 ticks after the wait ends.
        if (recipe != null && hasIngredients(recipe, entity)) {
            entity.maxProgress = recipe.getTime();
            if (entity.waitProgress==entity.maxWaitProgress && entity.progress <entity.maxProgress){
                entity.progress++;
            }

            setChanged(level, pos, state);
        }
    }

    /**
     * Zeroes both timers and takes one item from each of slots 2, 3 and 4; an empty slot yields
     * nothing, and slots 0 and 1 are left alone.
     */
    public void reset(){
        resetProgress();
        for(int i = 2; i < 5; i++){
            itemStackHandler.extractItem(i, 1, false);
        }
    }

    /**
     * Compares only the item types in slots 2 and 3 with the first listed item of ingredients 2
     * and 3, so the recipe needs at least four ingredients, each listing at least one item.
     */
    private static boolean hasIngredients(SoapShaperRecipe recipe, SoapShaperBlockEntity entity) {
        final var inventory = entity.itemStackHandler;
        final var ingredients = recipe.getIngredients();
        return inventory.getStackInSlot(2).is(ingredients.get(2).getItems()[0].getItem()) &&
                inventory.getStackInSlot(3).is(ingredients.get(3).getItems()[0].getItem());
    }

    @NotNull
    @Override
    public Component getDisplayName() {
        return Component.empty();
    }

    /**
     * Because waitProgress is cleared too, progress cannot rise again until the full wait has
     * passed once more.
     */
    public void resetProgress(){
        progress = 0;
        waitProgress = 0;
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, @NotNull Inventory inventory, @NotNull Player player) {
        // The menu gets this entity and the live containerData.
        return new SoapShaperMenu(id, inventory, this, containerData);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        super.saveAdditional(tag, provider);
        // The id is found by matching the very same recipe object among all soap shaper recipes;
        // if none matches, no recipe key is written.
        if (soapShaperBlockRecipe != null) {
            // The bound recipe is saved by its id, which onLoad looks up again.
            level.getRecipeManager().getAllRecipesFor(RecipeTypeRegister.soapShaper.get()).stream()
                    .filter(recipe -> recipe.value() == soapShaperBlockRecipe).findFirst()
                    .ifPresent(recipe -> tag.putString("soap_shaper.recipe", recipe.id().toString()));
            if (BodyHygiene.logger.isDebugEnabled()){
                BodyHygiene.logger.info("Saved recipe: {}{}{}{}{}{}{}", getSoapShaperBlockRecipe().getType(), " in x=", worldPosition.getX(), " y=", worldPosition.getY(), " z=", worldPosition.getZ());
            }
        } else {
            if (BodyHygiene.logger.isDebugEnabled()){
                BodyHygiene.logger.info("Without recipe {}{}{}{}{}{}","in x=", worldPosition.getX(), " y=", worldPosition.getY(), " z=", worldPosition.getZ());
            }
        }
        // Only the inventory, itemNull, progress and maxProgress are saved, so after a reload
        // waitProgress starts again at 0 and maxWaitProgress is back at 300.
        tag.put("inventory", itemStackHandler.serializeNBT(provider));
        tag.putBoolean("soap_shaper.item_null", itemNull);
        tag.putInt("soap_shaper.progress", progress);
        tag.putInt("soap_shaper.max_progress", maxProgress);
    }

    @Override
    public void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        super.loadAdditional(tag, provider);
        itemStackHandler.deserializeNBT(provider, tag.getCompound("inventory"));
        // A missing key reads as false or 0.
        itemNull = tag.getBoolean("soap_shaper.item_null");
        progress = tag.getInt("soap_shaper.progress");
        maxProgress = tag.getInt("soap_shaper.max_progress");
        if (tag.contains("soap_shaper.recipe")) {
            recipeId = ResourceLocation.tryParse(tag.getString("soap_shaper.recipe"));
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The saved recipe is looked up once the block entity is in its level, whose recipe
        // manager holds it; no recipe with that id leaves the recipe unbound.
        if (recipeId != null && level != null) {
            // If no soap shaper recipe has the saved id, the recipe is left null and progress
            // stays put.
            soapShaperBlockRecipe = level.getRecipeManager()
                    .getAllRecipesFor(RecipeTypeRegister.soapShaper.get())
                    .stream()
                    .filter(recipe -> recipe.id().equals(recipeId))
                    .findFirst().map(RecipeHolder::value).orElse(null);
            if (BodyHygiene.logger.isDebugEnabled()){
                BodyHygiene.logger.info("Loaded recipe in soap shaper: {}{}{}{}{}{}{}", recipeId, " in x=", worldPosition.getX(), " y=", worldPosition.getY(), " z=", worldPosition.getZ());
            }
        }
    }

    @Override
    public ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet carries the contents of getUpdateTag, so clients receive only the inventory
        // this way.
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @NotNull
    @Override
    public CompoundTag getUpdateTag(HolderLookup.@NotNull Provider provider) {
        // Only the inventory is sent; the timers reach clients through the menu's containerData.
        CompoundTag nbt = new CompoundTag();
        nbt.put("inventory", itemStackHandler.serializeNBT(provider));
        return nbt;
    }
}
