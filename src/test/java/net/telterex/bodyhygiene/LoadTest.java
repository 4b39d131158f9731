/*
 * Starts a client in an empty game folder and checks what loading registers under the bodyhygiene
 * namespace. That covers blocks, items, block entities, menus, recipe types and serializers,
 * effects, attachments, a data component and a creative tab. It also checks that loading writes a
 * default config and turns each default soap file into a block and an item.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.telterex.bodyhygiene.common.block.DispensingBarrelBlock;
import net.telterex.bodyhygiene.common.block.ShowerBlock;
import net.telterex.bodyhygiene.common.block.SoapBlock;
import net.telterex.bodyhygiene.common.block.SoapShaperBlock;
import net.telterex.bodyhygiene.common.effect.SoapingEffect;
import net.telterex.bodyhygiene.common.effect.UnpleasantSmellEffect;
import net.telterex.bodyhygiene.common.item.SoapItem;
import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class LoadTest {
    @TempDir
    static Path gameDir;

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("bodyhygiene", path);
    }

    @Test
    void loadingRegistersEverythingAndWritesTheConfigAndTheDefaultSoaps() throws Exception {
        Game.client(gameDir);

        assertInstanceOf(DispensingBarrelBlock.class, BuiltInRegistries.BLOCK.get(id("dispensing_barrel")));
        assertInstanceOf(SoapShaperBlock.class, BuiltInRegistries.BLOCK.get(id("soap_shaper")));
        assertInstanceOf(ShowerBlock.class, BuiltInRegistries.BLOCK.get(id("shower")));
        // Each of the three blocks has an item of the same name whose block is that very block.
        for (String name : List.of("dispensing_barrel", "soap_shaper", "shower")) {
            assertEquals(BuiltInRegistries.BLOCK.get(id(name)), ((BlockItem) BuiltInRegistries.ITEM.get(id(name))).getBlock());
        }
        // The barrel and the soap shaper also need a block entity type, a menu type and a recipe
        // type each.
        for (String name : List.of("dispensing_barrel", "soap_shaper")) {
            assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id(name)));
            assertNotNull(BuiltInRegistries.MENU.get(id(name)));
            assertNotNull(BuiltInRegistries.RECIPE_TYPE.get(id(name)));
        }
        assertInstanceOf(DispensingBarrelRecipe.Serializer.class, BuiltInRegistries.RECIPE_SERIALIZER.get(id("dispensing_barrel")));
        assertInstanceOf(SoapShaperRecipe.Serializer.class, BuiltInRegistries.RECIPE_SERIALIZER.get(id("soap_shaper")));
        assertInstanceOf(SoapingEffect.class, BuiltInRegistries.MOB_EFFECT.get(id("soaping")));
        assertInstanceOf(UnpleasantSmellEffect.class, BuiltInRegistries.MOB_EFFECT.get(id("unpleasant_smell")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("bodyhygiene")));
        assertNotNull(NeoForgeRegistries.ATTACHMENT_TYPES.get(id("bodyhygienelimit")));
        assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("soap")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("bodyhygiene_tab")));

        // With no config in the fresh folder, loading writes the defaults, among them a jump cost
        // of 40 and the HUD bar switched off.
        String config = Files.readString(gameDir.resolve("config/bodyhygiene/common.toml"));
        assertTrue(config.contains("jump = 40") && config.contains("barLevel = false"), config);

        // try-with-resources closes the directory stream. Each of the 18 file names, minus .json,
        // must name both a SoapBlock and a SoapItem.
        try (var files = Files.list(gameDir.resolve("config/bodyhygiene/soap"))) {
            List<String> soaps = files.map(file -> file.getFileName().toString().replace(".json", "")).toList();
            assertEquals(18, soaps.size());
            for (String soap : soaps) {
                assertInstanceOf(SoapBlock.class, BuiltInRegistries.BLOCK.get(id(soap)));
                assertInstanceOf(SoapItem.class, BuiltInRegistries.ITEM.get(id(soap)));
            }
        }
    }
}
