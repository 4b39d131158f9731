// Stand-in for NeoForge's RegisterGuiLayersEvent: places mod layers among the HUD's layers.
package net.neoforged.neoforge.client.event;

import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    private final List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers;

    public RegisterGuiLayersEvent(List<Map.Entry<ResourceLocation, LayeredDraw.Layer>> layers) {
        this.layers = layers;
    }

    public void registerBelow(ResourceLocation other, ResourceLocation id, LayeredDraw.Layer layer) {
        int index = layers.indexOf(layers.stream().filter(entry -> entry.getKey().equals(other)).findFirst().orElseThrow());
        layers.add(index, Map.entry(id, layer));
    }
}
