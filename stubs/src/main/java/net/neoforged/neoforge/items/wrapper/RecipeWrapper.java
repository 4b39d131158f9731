// Stand-in for NeoForge's RecipeWrapper: an item handler seen as a recipe input.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeInput;
import net.neoforged.neoforge.items.IItemHandler;

public class RecipeWrapper implements RecipeInput {
    protected final IItemHandler inventory;

    public RecipeWrapper(IItemHandler inventory) {
        this.inventory = inventory;
    }

    @Override
    public ItemStack getItem(int index) {
        return inventory.getStackInSlot(index);
    }
}
