// Stand-in for NeoForge's SlotItemHandler: a menu slot over an item handler.
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;

    /**
     * Only reads reach the handler here; NeoForge also sends writes to it.
     */
    public SlotItemHandler(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(new SimpleContainer(0), index, xPosition, yPosition);
        this.itemHandler = itemHandler;
    }

    @Override
    public ItemStack getItem() {
        return itemHandler.getStackInSlot(getContainerSlot());
    }
}
