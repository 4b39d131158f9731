// Stand-in for Minecraft's Blocks: the game's blocks that the mod names.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class Blocks {
    public static final Block AIR = register("air");
    public static final Block WATER = register("water");
    public static final Block CRAFTING_TABLE = register("crafting_table");

    /**
     * Plain Blocks only; the game's water is a liquid block.
     */
    private static Block register(String name) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Block(BlockBehaviour.Properties.of()));
    }
}
