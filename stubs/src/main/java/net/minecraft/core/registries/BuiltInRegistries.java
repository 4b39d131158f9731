// Stand-in for Minecraft's BuiltInRegistries: the game's static registries.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/**
 * Only these eleven registries exist, so byKey throws for any other registry that Minecraft has.
 */
public class BuiltInRegistries {
    private static final Map<ResourceLocation, Registry<?>> byKey = new HashMap<>();

    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = create(Registries.key("data_component_type"));
    public static final Registry<SoundEvent> SOUND_EVENT = create(Registries.SOUND_EVENT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = create(Registries.key("particle_type"));
    public static final Registry<MobEffect> MOB_EFFECT = create(Registries.key("mob_effect"));
    public static final Registry<Block> BLOCK = create(Registries.key("block"));
    public static final Registry<Item> ITEM = create(Registries.ITEM);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = create(Registries.key("block_entity_type"));
    public static final Registry<MenuType<?>> MENU = create(Registries.key("menu"));
    public static final Registry<RecipeType<?>> RECIPE_TYPE = create(Registries.RECIPE_TYPE);
    public static final Registry<RecipeSerializer<?>> RECIPE_SERIALIZER = create(Registries.RECIPE_SERIALIZER);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = create(Registries.key("creative_mode_tab"));

    /**
     * No registry is ever frozen, so registering works at any time, whereas Minecraft freezes its
     * registries after bootstrap and then refuses new entries.
     */
    public static <T> Registry<T> create(ResourceKey<Registry<T>> key) {
        Registry<T> registry = new Registry<>(key);
        byKey.put(key.location(), registry);
        return registry;
    }

    @SuppressWarnings("unchecked")
    public static <T> Registry<T> byKey(ResourceKey<? extends Registry<? extends T>> key) {
        Registry<T> registry = (Registry<T>) byKey.get(key.location());
        if (registry == null) throw new IllegalStateException("Missing registry: " + key.location());
        return registry;
    }
}
