// Stand-in for Minecraft's ItemProperties: the model properties registered per item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> properties = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        properties.computeIfAbsent(item, key -> new HashMap<>()).put(name, property);
    }

    public static ClampedItemPropertyFunction getProperty(Item item, ResourceLocation name) {
        // Only per-item entries count, while Minecraft also checks the properties shared by every
        // item.
        return properties.getOrDefault(item, Map.of()).get(name);
    }
}
