/*
 * An item-handler slot whose isActive always returns false, so container screens neither draw it
 * nor let the mouse hover or click it, though it stays in the menu's slot list.
 */
package net.telterex.bodyhygiene.common.block.entity.container;

import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.SlotItemHandler;

public class SlotItemHandlerNotVisible extends SlotItemHandler {
    public SlotItemHandlerNotVisible(IItemHandler itemHandler, int index, int xPosition, int yPosition) {
        super(itemHandler, index, xPosition, yPosition);
    }

    @Override
    public boolean isActive() {
        return false;
    }
}
