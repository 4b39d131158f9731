/*
 * Checks the client-side setup a joined client ends up with: soap tints, the soap item property,
 * chunk render layers, block entity renderers, the single model_soap resource pack, and the
 * creative tab contents. Every check reads registries or tables on game.minecraft after boot has
 * started a client and joined one player.
 */
package net.telterex.bodyhygiene;

import static java.util.stream.Collectors.toSet;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackSelectionConfig;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.telterex.bodyhygiene.common.block.SoapBlock;
import net.telterex.bodyhygiene.common.block.entity.render.DispensingBarrelBlockEntityRenderer;
import net.telterex.bodyhygiene.common.block.entity.render.SoapShaperBlockEntityRenderer;
import net.telterex.bodyhygiene.common.item.SoapItem;
import net.telterex.bodyhygiene.common.register.BlockEntityRegister;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.telterex.bodyhygiene.common.register.DataComponentsRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ClientVisualsTest {
    @TempDir
    static Path gameDir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.client(gameDir);
        game.join("Viewer");
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("bodyhygiene", path);
    }

    @Test
    void aClientLoadsSoapTintsTheSoapPropertyRenderLayersRenderersAndTheModelSoapPack() {
        Block block = BuiltInRegistries.BLOCK.get(id("dandelion_soap"));
        Item item = block.asItem();
        // Dandelion soap tints 0xFFEC4F for the block and for its item at tint index 0.
        assertEquals(0xFFEC4F, game.minecraft.blockColors.get(block).getColor(block.defaultBlockState(), game.minecraft.level, BlockPos.ZERO, 0));
        assertEquals(0xFFEC4F, game.minecraft.itemColors.get(item).getColor(new ItemStack(item), 0));
        Set<Block> soaps = BuiltInRegistries.BLOCK.stream().filter(soap -> soap instanceof SoapBlock).collect(toSet());
        // Colour handlers cover exactly the SoapBlock set and its items. Any extra or missing
        // block makes the key sets differ.
        assertEquals(soaps, game.minecraft.blockColors.keySet());
        assertEquals(soaps.stream().map(Block::asItem).collect(toSet()), game.minecraft.itemColors.keySet());

        // Every soap item must have the soap property. For dandelion soap it reads the soap
        // component: a value of 0 gives 0, and setting the component to null makes it give 2.
        soaps.forEach(soap -> assertNotNull(ItemProperties.getProperty(soap.asItem(), id("soap")), soap.toString()));
        ClampedItemPropertyFunction property = ItemProperties.getProperty(item, id("soap"));
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponentsRegister.soap.get(), 0);
        assertEquals(0, property.unclampedCall(stack, null, null, 0));
        stack.set(DataComponentsRegister.soap.get(), null);
        assertEquals(2, property.unclampedCall(stack, null, null, 0));

        // The soap shaper and the vanilla crafting table are both expected on the translucent
        // chunk layer.
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getChunkRenderType(BlockRegister.soapShaper.get().defaultBlockState()));
        assertEquals(RenderType.translucent(), ItemBlockRenderTypes.getChunkRenderType(Blocks.CRAFTING_TABLE.defaultBlockState()));
        // Each block entity type's provider, given an empty context, must build its matching
        // renderer class.
        BlockEntityRendererProvider.Context context = new BlockEntityRendererProvider.Context();
        assertInstanceOf(DispensingBarrelBlockEntityRenderer.class, game.minecraft.blockEntityRenderers.get(BlockEntityRegister.dispensingBarrel.get()).create(context));
        assertInstanceOf(SoapShaperBlockEntityRenderer.class, game.minecraft.blockEntityRenderers.get(BlockEntityRegister.soapShaper.get()).create(context));

        // Exactly one pack is added: id model_soap, title with a §9 colour prefix, required,
        // placed at the top with its position not fixed, pack format 34, and its root under
        // resourcepack/model_soap.
        assertEquals(1, game.minecraft.packs.size());
        Pack pack = game.minecraft.packs.getFirst();
        assertEquals("model_soap", pack.location().id());
        assertEquals("§9Model Soap", pack.location().title().getString());
        assertEquals(new PackSelectionConfig(true, Pack.Position.TOP, false), pack.selectionConfig());
        assertEquals(34, pack.packFormat());
        assertTrue(pack.resources().root().endsWith(Path.of("resourcepack", "model_soap")), pack.resources().root().toString());
    }

    @Test
    void theCreativeTabListsTheModsItemsInOrderWithEverySoapAtTwoThenTheShower() {
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("bodyhygiene_tab"));
        // The tab is titled Body Hygiene and uses the dispensing barrel item as its icon.
        assertEquals("Body Hygiene", tab.getDisplayName().getString());
        assertEquals(TestWorld.item("bodyhygiene:dispensing_barrel"), tab.getIconItem().getItem());

        Set<Item> soaps = BuiltInRegistries.ITEM.stream().filter(item -> item instanceof SoapItem).collect(toSet());
        List<ItemStack> items = tab.getDisplayItems();
        List<String> ids = items.stream().map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList();
        // Nine fixed items come first, in this order. Then come all the soap items, and the shower
        // comes last, so the list length is 9 + soap count + 1.
        assertEquals(List.of("dispensing_barrel", "ash", "bleach_bottle", "roasted_pumpkin_seeds", "oil_bottle", "clay_soap_shaper", "soap_shaper",
                "wooden_ladle", "soap_former"), ids.subList(0, 9));
        assertEquals(9 + soaps.size() + 1, ids.size());
        // Soap entries occupy indexes 9 up to 9 + soap count. They are compared as a set, so their
        // order is free, but each stack must carry soap component 2.
        List<ItemStack> soapStacks = items.subList(9, 9 + soaps.size());
        assertEquals(soaps, soapStacks.stream().map(ItemStack::getItem).collect(toSet()));
        soapStacks.forEach(stack -> assertEquals(2, stack.get(DataComponentsRegister.soap.get())));
        assertEquals("shower", ids.getLast());
    }
}
