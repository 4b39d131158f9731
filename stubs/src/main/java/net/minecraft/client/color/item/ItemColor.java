// Stand-in for Minecraft's ItemColor: the tint of an item stack.
package net.minecraft.client.color.item;

import net.minecraft.world.item.ItemStack;

public interface ItemColor {
    int getColor(ItemStack stack, int tintIndex);
}
