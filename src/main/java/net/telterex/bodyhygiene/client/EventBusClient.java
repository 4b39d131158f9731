/*
 * Client-only mod-bus wiring in which each static handler answers one NeoForge registration event
 * fired during client startup. The handlers bind the two block entity renderers and the two menu
 * screens, and tint every soap block and its item with the block's own color. They also add a
 * bundled client resource pack for soap models and insert two HUD layers below the hotbar. The
 * handlers share no state; the block entity and menu types come from the mod's deferred registers,
 * so those registers must already be filled when these events fire.
 */
package net.telterex.bodyhygiene.client;

import java.nio.file.Path;
import java.util.Optional;

import net.telterex.bodyhygiene.BodyHygiene;
import net.telterex.bodyhygiene.client.gui.ingame.BodyHygieneOverlay;
import net.telterex.bodyhygiene.common.block.SoapBlock;
import net.telterex.bodyhygiene.common.block.entity.container.DispensingBarrelMenu;
import net.telterex.bodyhygiene.common.block.entity.container.DispensingBarrelScreen;
import net.telterex.bodyhygiene.common.block.entity.container.SoapShaperMenu;
import net.telterex.bodyhygiene.common.block.entity.container.SoapShaperScreen;
import net.telterex.bodyhygiene.common.block.entity.render.DispensingBarrelBlockEntityRenderer;
import net.telterex.bodyhygiene.common.block.entity.render.SoapShaperBlockEntityRenderer;
import net.telterex.bodyhygiene.common.item.SoapItem;
import net.telterex.bodyhygiene.common.register.BlockEntityRegister;
import net.telterex.bodyhygiene.common.register.MenuTypeRegister;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackLocationInfo;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.PathPackResources;
import net.minecraft.server.packs.repository.KnownPack;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Block;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforgespi.locating.IModFile;

@EventBusSubscriber(modid = BodyHygiene.modId, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class EventBusClient {

    @SubscribeEvent
    public static void registerRenderer(EntityRenderersEvent.RegisterRenderers event) {
        // Constructor references act as renderer providers, which the game calls with its renderer
        // context.
        event.registerBlockEntityRenderer(BlockEntityRegister.dispensingBarrel.get(), DispensingBarrelBlockEntityRenderer::new);
        event.registerBlockEntityRenderer(BlockEntityRegister.soapShaper.get(), SoapShaperBlockEntityRenderer::new);
    }

    @SubscribeEvent
    public static void registerBlockColors(RegisterColorHandlersEvent.Block event) {
        // A single handler serves all soap blocks. The tint is the block's getColor value
        // regardless of tintIndex, so every tinted face gets the same color, while the white
        // fallback leaves a texture unchanged.
        event.register((blockState, level, blockPos, tintIndex) -> {
            if (blockState.getBlock() instanceof SoapBlock soapBlock) {
                return soapBlock.getColor();
            }
            return 0xFFFFFF;
        }, BuiltInRegistries.BLOCK.stream().filter(block -> block instanceof SoapBlock).toList().toArray(new Block[]{}));
    }

    @SubscribeEvent
    public static void registerItemColors(RegisterColorHandlersEvent.Item event) {
        // Item tint is read from the block behind the SoapItem, so a soap item and its placed
        // block show the same color; the cast expects that block to be a SoapBlock.
        event.register((itemStack, tintIndex) -> {
            if (itemStack.getItem() instanceof SoapItem soapItem) {
                return ((SoapBlock) soapItem.getBlock()).getColor();
            }
            return 0xFFFFFF;
        }, BuiltInRegistries.BLOCK.stream().filter(block -> block instanceof SoapBlock).toList().toArray(new Block[]{}));
    }

    @SubscribeEvent
    public static void resourcePack(AddPackFindersEvent event) {
        // Looks up the resourcepack/model_soap folder inside the mod's own file.
        IModFile targetMod = ModList.get().getModFileById(BodyHygiene.modId).getFile();
        Path path = targetMod.findResource("resourcepack/model_soap");

        event.addRepositorySource(consumer -> {
            // Built-in pack with id model_soap and a colored display title, read as client
            // resources. The selection config marks it required and places it at the top of the
            // list, so its models override packs below it.
            Pack pack = Pack.readMetaAndCreate(
                    new PackLocationInfo("model_soap", Component.literal("§9Model Soap"), PackSource.BUILT_IN, Optional.of(KnownPack.vanilla("§9Model Soap"))),
                    new PathPackResources.PathResourcesSupplier(path),
                    PackType.CLIENT_RESOURCES,
                    new PackSelectionConfig(true, Pack.Position.TOP, false)
            );
            // readMetaAndCreate yields null when the pack metadata cannot be read; in that case
            // the source offers nothing rather than failing.
            if (pack != null) {
                consumer.accept(pack);
            }
        });
    }

    @SubscribeEvent
    public static void registerScreen(RegisterMenuScreensEvent event) {
        // Explicit lambda parameter types tie each screen factory to its menu class.
        event.register(MenuTypeRegister.dispensingBarrel.get(), (DispensingBarrelMenu menu, Inventory inventory, Component title) -> new DispensingBarrelScreen(menu, inventory, title));
        event.register(MenuTypeRegister.soapShaper.get(), (SoapShaperMenu menu, Inventory inventory, Component title) -> new SoapShaperScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void registerOverlays(final RegisterGuiLayersEvent event) {
        // Both layers sit below the vanilla hotbar, so the hotbar draws over them; the two ids
        // differ only by the .variable suffix, which keeps them distinct.
        event.registerBelow(VanillaGuiLayers.HOTBAR, ResourceLocation.parse(BodyHygiene.modId), new BodyHygieneOverlay.BodyHygiene());
        event.registerBelow(VanillaGuiLayers.HOTBAR, ResourceLocation.parse(BodyHygiene.modId + ".variable"), new BodyHygieneOverlay.Variable());
    }
}
