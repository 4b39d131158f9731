// Stand-in for Minecraft's Items: the game's items that the mod or its recipes name.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item GLASS_BOTTLE = register("glass_bottle");

    static {
        List.of("paper", "bucket", "water_bucket", "dandelion", "poppy", "blue_orchid", "allium", "azure_bluet", "red_tulip",
                "orange_tulip", "white_tulip", "pink_tulip", "oxeye_daisy", "cornflower", "lily_of_the_valley", "wither_rose",
                "spore_blossom", "sunflower", "lilac", "rose_bush", "peony").forEach(Items::register);
    }

    /**
     * All stack to 64 here; Minecraft's buckets stack to 16, water buckets to 1.
     */
    private static Item register(String name) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.fromNamespaceAndPath("minecraft", name), new Item(new Item.Properties()));
    }
}
