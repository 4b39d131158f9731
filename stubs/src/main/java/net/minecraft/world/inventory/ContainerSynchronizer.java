// Stand-in for Minecraft's ContainerSynchronizer: carries a server menu's changed data to the client.
package net.minecraft.world.inventory;

/**
 * The game's interface also sends slots and the carried stack.
 */
public interface ContainerSynchronizer {
    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
