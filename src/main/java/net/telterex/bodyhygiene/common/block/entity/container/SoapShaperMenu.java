/*
 * The soap shaper menu, used on both server and client. It wires the player's hotbar and inventory
 * plus five hidden slots over the block entity's item handler. It also registers a ContainerData
 * whose first four entries are read as progress, maximum progress, wait time and maximum wait. The
 * getScaled methods turn those values, or the count in handler slot 4, into pixel lengths for a
 * screen. On the client the data holder starts at zeros and is filled by the menu's data-slot
 * sync.
 */
package net.telterex.bodyhygiene.common.block.entity.container;

import net.telterex.bodyhygiene.common.block.entity.SoapShaperBlockEntity;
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

public class SoapShaperMenu extends AbstractContainerMenu {


    private final SoapShaperBlockEntity soapShaperBlockEntity;
    private final Level level;
    private final ContainerData containerData;

    public SoapShaperMenu(int containerId, Inventory inventory, FriendlyByteBuf friendlyByteBuf) {
        // Client path: the block position is read from the opening packet and looked up in the
        // player's own level. The cast in the next constructor throws if the block entity there is
        // not a soap shaper.
        this(containerId, inventory, inventory.player.level().getBlockEntity(friendlyByteBuf.readBlockPos()), new SimpleContainerData(5));
    }

    public SoapShaperMenu(int containerId, Inventory inventory, BlockEntity blockEntity, ContainerData containerData) {
        super(MenuTypeRegister.soapShaper.get(), containerId);
        checkContainerSize(inventory, 4);
        soapShaperBlockEntity = (SoapShaperBlockEntity) blockEntity;
        this.level = inventory.player.level();
        this.containerData = containerData;

        IItemHandler itemHandler = this.soapShaperBlockEntity.itemStackHandler;

        // The order of these calls fixes the slot indices: hotbar 0-8, main inventory 9-35,
        // machine slots 36-40.
        addPlayerHotbar(inventory);
        addPlayerInventory(inventory);

        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 0, 0, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 1, 30, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 2, 60, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 3, 90, 0));
        this.addSlot(new SlotItemHandlerNotVisible(itemHandler, 4, 120, 0));

        addDataSlots(containerData);
    }

    public boolean isCrafting() {
        return containerData.get(0) > 0;
    }

    public boolean isWaitTimeProgress() {
        return containerData.get(2) > 0;
    }

    public int getScaledCount() {
        int count = this.soapShaperBlockEntity.itemStackHandler.getStackInSlot(4).getCount();
        int countSize = 8;

        // Reads the live stack in handler slot 4 rather than synced data. Multiplying before
        // dividing keeps precision: 3 items give 3 * 8 / 3 = 8, and 1 item gives 2.
        return count != 0 ? count * countSize / 3 : 0;
    }

    public int getScaledProgress() {
        int progress = this.containerData.get(0);
        int maxProgress = this.containerData.get(1);
        int progressArrowSize = 21;

        // Checking maxProgress for zero prevents division by zero. For example, progress 50 of 100
        // gives 50 * 21 / 100 = 10.
        return maxProgress != 0 && progress != 0 ? progress * progressArrowSize / maxProgress : 0;
    }

    public int getScaledWaitTime() {
        int wait = this.containerData.get(2);
        int waitMax = this.containerData.get(3);
        int waitArrowSize = 18;

        // Same scaling over 18 pixels: a wait of 30 out of 60 gives 9.
        return waitMax != 0 && wait != 0 ? wait * waitArrowSize / waitMax : 0;
    }

    @Override
    public boolean stillValid(@NotNull Player player) {
        // Fails once the block at this position is no longer a soap shaper or the player is out of
        // reach, which closes the menu.
        return stillValid(ContainerLevelAccess.create(level, soapShaperBlockEntity.getBlockPos()), player, BlockRegister.soapShaper.get());
    }

    private void addPlayerInventory(Inventory inventory) {
        for (int i = 0; i < 3; ++i) {
            for (int l = 0; l < 9; ++l) {
                // Player slots 9-35 sit in 18-pixel rows starting at y 84. For example, row 1,
                // column 2 is inventory index 20 at (44, 102).
                this.addSlot(new Slot(inventory, l + i * 9 + 9, 8 + l * 18, 86 + i * 18 - 2));
            }
        }
    }

    private void addPlayerHotbar(Inventory inventory) {
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public @NotNull ItemStack quickMoveStack(@NotNull Player player, int index) {
        // Returning an empty stack means shift-clicking moves nothing.
        return ItemStack.EMPTY;
    }
}
