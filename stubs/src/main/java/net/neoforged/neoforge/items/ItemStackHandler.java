// Stand-in for NeoForge's ItemStackHandler: numbered item slots that report each change and save to a tag.
package net.neoforged.neoforge.items;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandler {
    protected NonNullList<ItemStack> stacks;

    public ItemStackHandler(int size) {
        this.stacks = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    public void setStackInSlot(int slot, ItemStack stack) {
        stacks.set(slot, stack);
        onContentsChanged(slot);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = stacks.get(slot);
        if (amount <= 0 || existing.isEmpty()) return ItemStack.EMPTY;
        int extracted = Math.min(amount, existing.getMaxStackSize());
        if (existing.getCount() <= extracted) {
            if (simulate) return existing.copy();
            setStackInSlot(slot, ItemStack.EMPTY);
            return existing;
        }
        if (!simulate) setStackInSlot(slot, existing.copyWithCount(existing.getCount() - extracted));
        return existing.copyWithCount(extracted);
    }

    /**
     * Each stack is saved under its slot number as the key, unlike NeoForge, which writes an Items
     * list whose entries carry a Slot number, so tags from one do not load in the other.
     */
    public CompoundTag serializeNBT(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putInt("Size", stacks.size());
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (!stacks.get(slot).isEmpty()) tag.put(String.valueOf(slot), stacks.get(slot).save(provider));
        }
        return tag;
    }

    public void deserializeNBT(HolderLookup.Provider provider, CompoundTag tag) {
        stacks = NonNullList.withSize(tag.contains("Size") ? tag.getInt("Size") : stacks.size(), ItemStack.EMPTY);
        for (int slot = 0; slot < stacks.size(); slot++) {
            if (tag.contains(String.valueOf(slot))) stacks.set(slot, ItemStack.parseOptional(provider, tag.getCompound(String.valueOf(slot))));
        }
    }

    protected void onContentsChanged(int slot) {
    }
}
