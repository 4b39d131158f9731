/*
 * Checks both custom recipe types from file to client. Shipped files load through their codecs and
 * reach the client unchanged, absent fields take defaults, an unusual ingredient count survives
 * the network codec, and bad files are rejected. Recipes are turned into strings by describe, so
 * whole recipe managers can be compared as maps.
 */
package net.telterex.bodyhygiene;

import static net.telterex.bodyhygiene.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;
import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.telterex.bodyhygiene.common.register.RecipeTypeRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class RecipesTest {
    private static final List<String> types = List.of("dispensing_barrel", "soap_shaper");
    /**
     * One paper ingredient, used wherever any valid ingredient will do.
     */
    private static final String paper = "{\"item\": \"minecraft:paper\"}";

    @TempDir
    static Path gameDir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.client(gameDir);
    }

    private static String describe(Recipe<?> recipe) {
        // Flattens a recipe into its ingredients, result, sound or flower, and time. Since
        // describeAll runs it on every loaded recipe, any other recipe class fails the test.
        return switch (recipe) {
            case DispensingBarrelRecipe barrel -> barrel.getIngredients() + " " + barrel.getResultItem() + " " + barrel.getSound() + " " + barrel.getTime();
            case SoapShaperRecipe shaper -> shaper.getIngredients() + " " + shaper.getResultItem() + " " + shaper.getTypeFlower() + " " + shaper.getTime();
            default -> throw new AssertionError(recipe);
        };
    }

    private static Map<String, String> describeAll(RecipeManager recipes) {
        // Keys are id paths only, and Collectors.toMap throws if two recipes share a path.
        return recipes.getRecipes().stream().collect(Collectors.toMap(holder -> holder.id().getPath(), holder -> describe(holder.value())));
    }

    private static Recipe<?> read(String type, String ingredients, String result, String more) {
        // The more text is pasted after the result as is, so it must start with a comma when not
        // empty. Every recipe read here gets the id bodyhygiene:test.
        String json = "{\"type\": \"bodyhygiene:" + type + "\", \"ingredients\": [" + ingredients + "], \"result\": {\"id\": \"" + result + "\"}" + more + "}";
        return RecipeManager.fromJson(ResourceLocation.parse("bodyhygiene:test"), JsonParser.parseString(json).getAsJsonObject()).value();
    }

    @Test
    void shippedRecipesLoadThroughTheirCodecAndReachTheClientUnchanged() {
        RecipeManager server = game.level.getRecipeManager();
        Map<String, String> loaded = describeAll(server);
        // 20 recipes: the 2 barrel bottles and the 18 soaps.
        assertEquals(20, loaded.size());
        assertEquals(2, server.getAllRecipesFor(RecipeTypeRegister.dispensingBarrel.get()).size());
        // Both bottles use the same bottle, paper, water bucket and bucket plus one differing
        // item. Both play the empty bucket sound and take 200 ticks.
        Map.of("bleach_bottle", "bodyhygiene:ash", "oil_bottle", "bodyhygiene:roasted_pumpkin_seeds").forEach((bottle, added) -> assertEquals(
                "[[1 minecraft:glass_bottle], [1 minecraft:paper], [1 " + added + "], [1 minecraft:water_bucket], [1 minecraft:bucket]] 1 bodyhygiene:"
                        + bottle + " minecraft:item.bucket.empty 200", loaded.get(bottle)));
        List<RecipeHolder<SoapShaperRecipe>> shaped = server.getAllRecipesFor(RecipeTypeRegister.soapShaper.get());
        assertEquals(18, shaped.size());
        for (RecipeHolder<SoapShaperRecipe> holder : shaped) {
            String soap = holder.id().getPath();
            // A soap's flower is its recipe path without _soap, so dandelion_soap needs
            // minecraft:dandelion. Its flower field reads the soap name plus _progress.
            assertEquals("[[1 bodyhygiene:wooden_ladle], [1 bodyhygiene:soap_former], [1 bodyhygiene:oil_bottle], [1 bodyhygiene:bleach_bottle], [1 minecraft:"
                    + soap.replace("_soap", "") + "]] " + stack("bodyhygiene:" + soap, 1) + " bodyhygiene:" + soap + "_progress 200", loaded.get(soap));
        }
        // The client's recipe manager must hold the same recipes with the same descriptions as the
        // server's.
        assertEquals(loaded, describeAll(game.minecraft.level.getRecipeManager()));
    }

    @Test
    void absentSoundFlowerAndTimeTakeTheirDefaults() {
        for (String type : types) {
            // A missing sound or flower shows as an empty value, hence the double space. Time
            // falls back to 200 unless given, as 50 is here.
            assertEquals("[[1 minecraft:paper]] 1 bodyhygiene:ash  200", describe(read(type, paper, "bodyhygiene:ash", "")));
            assertEquals("[[1 minecraft:paper]] 1 bodyhygiene:ash  50", describe(read(type, paper, "bodyhygiene:ash", ", \"time\": 50")));
        }
    }

    @Test
    void aRecipeWithOtherThanFiveIngredientsReachesTheClientWhole() {
        for (String type : types) {
            // Six ingredients, one more than any shipped recipe has. After encoding and decoding
            // the description still matches and no bytes are left, so writer and reader agree on
            // the length.
            Recipe<?> recipe = read(type, String.join(", ", Collections.nCopies(6, paper)), "bodyhygiene:ash", "");
            @SuppressWarnings("unchecked") StreamCodec<RegistryFriendlyByteBuf, Recipe<?>> codec = (StreamCodec<RegistryFriendlyByteBuf, Recipe<?>>) recipe.getSerializer().streamCodec();
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            codec.encode(buffer, recipe);
            assertEquals(describe(recipe), describe(codec.decode(buffer)));
            assertEquals(0, buffer.readableBytes());
        }
    }

    @Test
    void emptyIngredientsOrUnknownItemsFailTheFile() {
        for (String type : types) {
            // An empty ingredient list, an unknown ingredient item and an unknown result each make
            // the whole file fail with JsonParseException.
            assertThrows(JsonParseException.class, () -> read(type, "", "bodyhygiene:ash", ""));
            assertThrows(JsonParseException.class, () -> read(type, paper + ", {\"item\": \"minecraft:no_such_item\"}", "bodyhygiene:ash", ""));
            assertThrows(JsonParseException.class, () -> read(type, paper, "bodyhygiene:no_such_item", ""));
        }
    }
}
