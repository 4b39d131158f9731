/*
 * Runs a five-slot dispensing barrel. A recipe is bound from outside through
 * setDispensingBarrelBlockRecipe, and the static tick counts progress while slots 1 to 3 hold that
 * recipe's items, then consumes them and writes the result into slot 4. Slot changes in
 * itemStackHandler mark the entity dirty and push the inventory to clients through getUpdateTag,
 * while progress and maxProgress reach an open menu through containerData. Only the bound recipe's
 * id survives saving: saveAdditional writes it, loadAdditional keeps it in recipeId, and onLoad
 * resolves it against the level's recipe manager, so onLoad must run after loading for the recipe
 * to come back.
 */
package net.telterex.bodyhygiene.common.block.entity;

import net.telterex.bodyhygiene.BodyHygiene;
import net.telterex.bodyhygiene.common.block.DispensingBarrelBlock;
import net.telterex.bodyhygiene.common.block.entity.container.DispensingBarrelMenu;
import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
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

public class DispensingBarrelBlockEntity extends BlockEntity implements MenuProvider {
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
     * Recipe the barrel is working on; while it is null, tick does nothing. It is set only through
     * the setter or by onLoad, never chosen from the inventory here.
     */
    private DispensingBarrelRecipe dispensingBarrelBlockRecipe = null;
    /**
     * Only saved, loaded and read through getItemNull; apart from loadAdditional, nothing in this
     * class changes it.
     */
    private boolean itemNull = true;
    /**
     * Id read from NBT and held until onLoad can resolve it; it stays set after resolving.
     */
    private ResourceLocation recipeId = null;
    private final ContainerData containerData;
    private int progress = 0;
    /**
     * Default craft length, which tick overwrites with the recipe's time on the first tick that
     * has a recipe and matching items.
     */
    private int maxProgress = 75;
    /**
     * Exposed as index 2 of containerData and saved, but changed here only by loading or a
     * containerData write.
     */
    private int liquidContainer = 0;

    public DispensingBarrelBlockEntity(BlockPos position, BlockState blockState) {
        super(BlockEntityRegister.dispensingBarrel.get(), position, blockState);
        // Index 0 is progress, 1 is maxProgress, 2 is liquidContainer; any other index reads 0
        // and writes are ignored.
        containerData = new ContainerData() {
            @Override
            public int get(int index) {
                return switch (index) {
                    case 0 -> DispensingBarrelBlockEntity.this.progress;
                    case 1 -> DispensingBarrelBlockEntity.this.maxProgress;
                    case 2 -> DispensingBarrelBlockEntity.this.liquidContainer;
                    default -> 0;
                };
            }

            @Override
            public void set(int index, int value) {
                switch (index) {
                    case 0 -> DispensingBarrelBlockEntity.this.progress = value;
                    case 1 -> DispensingBarrelBlockEntity.this.maxProgress = value;
                    case 2 -> DispensingBarrelBlockEntity.this.liquidContainer = value;
                }
            }

            @Override
            public int getCount() {
                // Only indices 0 and 1 are reported, so a menu syncing by this count never sends
                // liquidContainer even though get and set handle index 2.
                return 2;
            }
        };
    }

    /**
     * Spills slots 0 to 2 at the block's position; slots 3 and 4 are not put into the drop
     * container, so their items are not dropped here. When the block state's change property is 2,
     * one item is first removed from slot 2's stack, e.g. a stack of 3 drops as 2.
     */
    public void drop() {
        if (level != null) {
            SimpleContainer inventory = new SimpleContainer(itemStackHandler.getSlots());
            for (int i = 0; i < 3; i++) {
                inventory.setItem(i, itemStackHandler.getStackInSlot(i));
            }
            if (this.getBlockState().getValue(DispensingBarrelBlock.change) == 2) {
                inventory.removeItem(2, 1);
            }
            Containers.dropContents(level, worldPosition, inventory);
        }
    }

    public boolean getItemNull() {
        return itemNull;
    }

    public DispensingBarrelRecipe getDispensingBarrelBlockRecipe() {
        return dispensingBarrelBlockRecipe;
    }

    public void setDispensingBarrelBlockRecipe(DispensingBarrelRecipe newDispensingBarrelRecipe) {
        dispensingBarrelBlockRecipe = newDispensingBarrelRecipe;
    }

    /**
     * With a bound recipe whose items sit in slots 1 to 3, progress rises by one and maxProgress
     * is refreshed from the recipe's time. Without a recipe or matching items, progress stays
     * where it is rather than resetting.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, DispensingBarrelBlockEntity entity) {
        DispensingBarrelRecipe recipe = entity.getDispensingBarrelBlockRecipe();

        if (recipe != null && hasIngredients(recipe, entity)) {
            entity.progress++;
            setChanged(level, pos, state);
            entity.maxProgress = recipe.getTime();
            // Strictly greater, so the tick that reaches maxProgress only counts and the next one
            // crafts, e.g. a time of 75 crafts on the 76th qualifying tick.
            if (entity.progress > entity.maxProgress) {
                craftItem(entity, recipe);
            } else {
                setChanged(level, pos, state);
            }
        }
    }

    /**
     * Compares only the item type in slots 1 to 3 with the first listed item of ingredients 1 to
     * 3; stack sizes, slot 0 and ingredient 0 are not checked. The recipe's ingredient list must
     * therefore have at least four entries, each listing at least one item, or the index lookups
     * throw.
     */
    private static boolean hasIngredients(DispensingBarrelRecipe recipe, DispensingBarrelBlockEntity entity) {
        final var inventory = entity.itemStackHandler;
        final var ingredients = recipe.getIngredients();
        return inventory.getStackInSlot(1).is(ingredients.get(1).getItems()[0].getItem()) &&
                inventory.getStackInSlot(2).is(ingredients.get(2).getItems()[0].getItem()) &&
                inventory.getStackInSlot(3).is(ingredients.get(3).getItems()[0].getItem());
    }

    /**
     * Takes one item from slot 1, up to four from slot 2 and one from slot 3, then puts the
     * recipe's result in slot 4 in place of whatever was there, so uncollected output is replaced
     * rather than added to. Resetting progress makes the next craft start from 0.
     */
    private static void craftItem(DispensingBarrelBlockEntity entity, DispensingBarrelRecipe recipe) {
        final var inventory = entity.itemStackHandler;
        final var result = recipe.getResultItem();

        inventory.extractItem(1, 1, false);
        inventory.extractItem(2, 4, false);
        inventory.extractItem(3, 1, false);
        inventory.setStackInSlot(4, result);

        entity.resetProgress();
    }

    public void resetProgress() {
        this.progress = 0;
    }

    @NotNull
    @Override
    public Component getDisplayName() {
        // The menu title is empty text.
        return Component.empty();
    }

    @Nullable
    @Override
    public AbstractContainerMenu createMenu(int id, @NotNull Inventory inventory, @NotNull Player player) {
        // The menu gets this entity and the live containerData, so its progress display reads
        // these fields directly.
        return new DispensingBarrelMenu(id, inventory, this, containerData);
    }

    @Override
    protected void saveAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        super.saveAdditional(tag, provider);
        // The id is found by matching the very same recipe object among all dispensing barrel
        // recipes; if none matches, no recipe key is written and the barrel later loads without a
        // recipe.
        if (dispensingBarrelBlockRecipe != null) {
            // The bound recipe is saved by its id, which onLoad looks up again.
            level.getRecipeManager().getAllRecipesFor(RecipeTypeRegister.dispensingBarrel.get()).stream()
                    .filter(recipe -> recipe.value() == dispensingBarrelBlockRecipe).findFirst()
                    .ifPresent(recipe -> tag.putString("dispensing_barrel.recipe", recipe.id().toString()));
            // Logged at info level, but only when debug logging is enabled, with the recipe type
            // and block coordinates.
            if (BodyHygiene.logger.isDebugEnabled()) {
                BodyHygiene.logger.info("Saved recipe: {}{}{}{}{}{}{}", getDispensingBarrelBlockRecipe().getType(), " in x=",
                        worldPosition.getX(), " y=", worldPosition.getY(), " z=", worldPosition.getZ());
            }
        } else {
            if (BodyHygiene.logger.isDebugEnabled()) {
                BodyHygiene.logger.info("Without recipe {}{}{}{}{}{}", "in x=", worldPosition.getX(), " y=",
                        worldPosition.getY(), " z=", worldPosition.getZ());
            }
        }
        // The inventory and the three counters go under fixed keys that loadAdditional reads back.
        tag.put("inventory", itemStackHandler.serializeNBT(provider));
        tag.putBoolean("dispensing_barrel.item_null", itemNull);
        tag.putInt("dispensing_barrel.progress", progress);
        tag.putInt("dispensing_barrel.max_progress", maxProgress);
        tag.putInt("dispensing_barrel.liquid_container", liquidContainer);
    }

    @Override
    public void loadAdditional(@NotNull CompoundTag tag, HolderLookup.@NotNull Provider provider) {
        super.loadAdditional(tag, provider);
        itemStackHandler.deserializeNBT(provider, tag.getCompound("inventory"));
        // A missing key reads as false or 0, so such data loads with progress and maxProgress at 0
        // until a qualifying tick sets maxProgress from the recipe.
        itemNull = tag.getBoolean("dispensing_barrel.item_null");
        progress = tag.getInt("dispensing_barrel.progress");
        maxProgress = tag.getInt("dispensing_barrel.max_progress");
        liquidContainer = tag.getInt("dispensing_barrel.liquid_container");
        // The recipe id is kept until onLoad, since level is set only after loading.
        if (tag.contains("dispensing_barrel.recipe")) {
            recipeId = ResourceLocation.tryParse(tag.getString("dispensing_barrel.recipe"));
        }
    }

    @Override
    public void onLoad() {
        super.onLoad();
        // The saved recipe is looked up once the block entity is in its level, whose recipe
        // manager holds it; no recipe with that id leaves the recipe unbound.
        if (recipeId != null && level != null) {
            dispensingBarrelBlockRecipe = level.getRecipeManager()
                    .getAllRecipesFor(RecipeTypeRegister.dispensingBarrel.get())
                    .stream()
                    .filter(recipe -> recipe.id().equals(recipeId))
                    .findFirst().map(RecipeHolder::value).orElse(null);
            if (BodyHygiene.logger.isDebugEnabled()) {
                BodyHygiene.logger.info("Loaded recipe in dispensing barrel: {}{}{}{}{}{}{}", recipeId, " in x=",
                        worldPosition.getX(), " y=", worldPosition.getY(), " z=", worldPosition.getZ());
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
        // Only the inventory is sent; progress and maxProgress reach clients through the menu's
        // containerData instead.
        CompoundTag nbt = new CompoundTag();
        nbt.put("inventory", itemStackHandler.serializeNBT(provider));
        return nbt;
    }
}
