/*
 * Defines a creative mode tab labelled "bodyhygiene", shared through one static instance, whose
 * overridden method returns a stack of the dispensing barrel item.
 */
package net.telterex.bodyhygiene.common.register;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.NotNull;

public class TabRegister extends CreativeModeTab {
    public static final TabRegister bodyHygiene = new TabRegister();

    public TabRegister() {
        super("bodyhygiene");
    }

    @Override
    @NotNull
    public ItemStack m_6976_() {
        // Builds a new single stack on every call from the item that ItemRegister supplies.
        return new ItemStack((ItemLike) ItemRegister.dispensingBarrel.get());
    }
}
