// Stand-in for Minecraft's BlockAndTintGetter: the level a colour handler reads.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
