package net.telterex.bodyhygiene.common.block.entity.container;

import net.telterex.bodyhygiene.common.block.entity.DispensingBarrelBlockEntity;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.telterex.bodyhygiene.common.register.MenuTypeRegister;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.items.IItemHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Menu for the dispensing barrel: player hotbar and inventory first, then five hidden barrel slots
 * and the two synced data values.
 */
public class DispensingBarrelMenu extends AbstractContainerMenu {

    /**
     * Cast once at construction; the count gauge reads this block entity's item handler directly.
     */
    private final DispensingBarrelBlockEntity dispensingBarrelBlockEntity;
    private final Level level;
    private final ContainerData containerData;

    public DispensingBarrelMenu(int containerId, Inventory inventory, FriendlyByteBuf friendlyByteBuf) {
        // Client-side constructor: the block position arrives in the buffer and a fresh 2-value
        // data array is filled by server sync, as the barrel reports two values.
        this(containerId, inventory, inventory.player.level().getBlockEntity(friendlyByteBuf.readBlockPos()), new SimpleContainerData(2));
    }

    /**
     * Both constructors end here. The block entity must be a DispensingBarrelBlockEntity, or the
     * cast below throws.
     */
    public DispensingBarrelMenu(int containerId, Inventory inventory, BlockEntity blockEntity, ContainerData containerData) {
        super(MenuTypeRegister.dispensingBarrel.get(), containerId);
        checkContainerSize(inventory, 4);
        dispensingBarrelBlockEntity = (DispensingBarrelBlockEntity) blockEntity;
        this.level = inventory.player.level();
        this.containerData = containerData;

        IItemHandler itemHandler = this.dispensingBarrelBlockEntity.itemStackHandler;

        // Slot order matters: hotbar takes menu slots 0-8, inventory 9-35, barrel slots 36-40.
        addPlayerHotbar(inventory);
        addPlayerInventory(inventory);

        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 0, 0, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 1, 30, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 2, 60, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 3, 90, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 4, 120, 0));

        // Registers every value of containerData for syncing, so the client's
        // SimpleContainerData(2) must match the server's two values.
        addDataSlots(containerData);
    }

    public boolean isCrafting() {
        // Data 0 is current progress; any positive value counts as crafting.
        return containerData.get(0) > 0;
    }

    /**
     * Reads handler slot 4 from the block entity, not the synced data. One item gives 1 * 8 / 3 =
     * 2 pixels and three give 8.
     */
    public int getScaledCount() {
        int count = this.dispensingBarrelBlockEntity.itemStackHandler.getStackInSlot(4).getCount();
        int countSize = 8;

        // Scales slot 4's count to 8 pixels per 3 items, as the soap shaper does.
        return count != 0 ? count * countSize / 3 : 0;
    }

    /**
     * Index 1 holds the total, so progress equal to it fills all 21 pixels.
     */
    public int getScaledProgress() {
        int progress = this.containerData.get(0);
        int maxProgress = this.containerData.get(1);
        int progressArrowSize = 21;

        // Guards against division by zero; for example progress 100 of 200 gives 10 of 21 pixels.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // Closes the menu once the block at the barrel's position is no longer a dispensing barrel
        // or the player is out of reach.
        return stillValid(ContainerLevelAccess.create(level, dispensingBarrelBlockEntity.getBlockPos()), player, BlockRegister.dispensingBarrel.get());
    }

    /**
     * Three rows of nine map to inventory indices 9 to 35, spaced 18 pixels apart and starting at
     * y 84.
     */
    private void addPlayerInventory(Inventory inventory) {
        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                this.addSlot(new Slot(inventory, l + i * 9 + 9, 8 + l * 18, 86 + i * 18 - 2));
            }
        }
    }

    /**
     * Inventory indices 0 to 8 are the hotbar, drawn as one row at y 142.
     */
    private void addPlayerHotbar(Inventory inventory) {
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        // Shift-click never moves anything.
        return ItemStack.EMPTY;
    }
}
