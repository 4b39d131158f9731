/*
 * Boots the mod. The constructor runs when the mod loads: it subscribes the client and common
 * setup listeners, loads soap definitions, attaches each deferred register to the mod event bus
 * and registers the common config. Client setup later puts the soap shaper and crafting table on
 * the translucent render layer. It also gives every soap item a model property read from the item
 * stack's soap data component.
 */
package net.telterex.bodyhygiene;

import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Objects;

import net.telterex.bodyhygiene.common.ConfigurationServer;
import net.telterex.bodyhygiene.common.item.SoapItem;
import net.telterex.bodyhygiene.common.json.SoapJson;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.telterex.bodyhygiene.common.register.BlockEntityRegister;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.telterex.bodyhygiene.common.register.CreativeTabRegister;
import net.telterex.bodyhygiene.common.register.DataComponentsRegister;
import net.telterex.bodyhygiene.common.register.EffectRegister;
import net.telterex.bodyhygiene.common.register.ItemRegister;
import net.telterex.bodyhygiene.common.register.MenuTypeRegister;
import net.telterex.bodyhygiene.common.register.RecipeSerializerRegister;
import net.telterex.bodyhygiene.common.register.RecipeTypeRegister;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

import org.slf4j.Logger;

@Mod(BodyHygiene.modId)
public class BodyHygiene {
    public static final String modId = "bodyhygiene";
    public static final Logger logger = LogUtils.getLogger();

    public BodyHygiene(IEventBus modEventBus, ModContainer modContainer) {
        modEventBus.addListener(this::clientSetup);
        modEventBus.addListener(this::commonSetup);

        // Soap definitions are loaded inside the constructor, before any register is attached to
        // the bus.
        SoapJson.loadSoaps();

        AttachmentTypeRegister.register(modEventBus);
        BlockRegister.register(modEventBus);
        BlockEntityRegister.register(modEventBus);
        CreativeTabRegister.register(modEventBus);
        DataComponentsRegister.register(modEventBus);
        EffectRegister.register(modEventBus);
        ItemRegister.register(modEventBus);
        MenuTypeRegister.register(modEventBus);
        RecipeSerializerRegister.register(modEventBus);
        RecipeTypeRegister.register(modEventBus);

        // COMMON config written to bodyhygiene/common.toml in the config directory, with the spec
        // held in ConfigurationServer.
        modContainer.registerConfig(ModConfig.Type.COMMON, ConfigurationServer.configSpec, "bodyhygiene/common.toml");
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        // The translucent layer lets semi-transparent texture pixels blend for the soap shaper
        // block; the vanilla crafting table is moved to the same layer as well.
        ItemBlockRenderTypes.setRenderLayer(BlockRegister.soapShaper.get(), RenderType.translucent());
        ItemBlockRenderTypes.setRenderLayer(Blocks.CRAFTING_TABLE, RenderType.translucent());
        // Soap items are collected from the item registry on the event thread. Only the property
        // registration is deferred to the main thread by enqueueWork.
        List<Item> items = BuiltInRegistries.ITEM.stream().filter(item -> item instanceof SoapItem).toList();

        event.enqueueWork(() -> {
            for (Item item : items) {
                // Each soap item gets the bodyhygiene:soap predicate for its models to switch on;
                // a stack without the soap component reports 2. requireNonNull only guards
                // tryBuild, which returns null for an invalid location.
                ItemProperties.register(item,
                        Objects.requireNonNull(ResourceLocation.tryBuild(modId, "soap")),
                        (itemStack, level, entity, seed) -> itemStack.getOrDefault(DataComponentsRegister.soap.get(), 2)
                );
            }
        });
    }

    private void commonSetup(final FMLCommonSetupEvent event) {

    }
}
