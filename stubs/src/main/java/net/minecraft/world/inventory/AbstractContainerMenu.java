// Stand-in for Minecraft's AbstractContainerMenu: slots and synced integers of an open menu.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final NonNullList<Slot> slots = NonNullList.create();
    private final List<ContainerData> dataSources = new ArrayList<>();
    private final List<Integer> dataIndexes = new ArrayList<>();
    private final List<Integer> sentValues = new ArrayList<>();
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        return slot;
    }

    protected void addDataSlots(ContainerData data) {
        for (int index = 0; index < data.getCount(); index++) {
            dataSources.add(data);
            dataIndexes.add(index);
            sentValues.add(null);
        }
    }

    public void setData(int id, int value) {
        dataSources.get(id).set(dataIndexes.get(id), value);
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    /**
     * Only the data integers are compared and sent here; Minecraft also syncs changed slot items
     * and the carried stack.
     */
    public void broadcastChanges() {
        for (int id = 0; id < dataSources.size(); id++) {
            int value = dataSources.get(id).get(dataIndexes.get(id));
            if (synchronizer != null && !Integer.valueOf(value).equals(sentValues.get(id))) {
                sentValues.set(id, value);
                synchronizer.sendDataChange(this, id, value);
            }
        }
    }

    public abstract boolean stillValid(Player player);

    public abstract ItemStack quickMoveStack(Player player, int index);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && pos.distToCenterSqr(player.getX(), player.getY(), player.getZ()) <= 64, true);
    }

    protected static void checkContainerSize(Container container, int minimum) {
        if (container.getContainerSize() < minimum) throw new IllegalArgumentException("Container size " + container.getContainerSize() + " is smaller than expected " + minimum);
    }
}
