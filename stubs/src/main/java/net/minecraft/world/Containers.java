// Stand-in for Minecraft's Containers: spills a container's items into the level.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class Containers {
    public static void dropContents(Level level, BlockPos pos, Container container) {
        for (int slot = 0; slot < container.getContainerSize(); slot++) {
            // Minecraft empties the stack; this drops a copy.
            if (!container.getItem(slot).isEmpty()) level.dropItem(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, container.getItem(slot).copy());
        }
    }
}
