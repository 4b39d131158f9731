/*
 * Checks what the JEI plugin registers for the two recipe categories, and how a chosen recipe is
 * laid out and drawn. Everything is read back from the Jei collections filled while the client
 * starts and a player joins. The helpers find a category by recipe type, compare its title,
 * background, icon, catalysts and recipe count, and turn one recipe's slots and arrows into
 * comparable values.
 */
package net.telterex.bodyhygiene;

import static net.telterex.bodyhygiene.TestWorld.item;
import static net.telterex.bodyhygiene.TestWorld.stack;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Recipe;
import net.telterex.bodyhygiene.integration.jei.JeiRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;
import standin.Jei;

class JeiTest {
    @TempDir
    static Path gameDir;

    @BeforeAll
    static void boot() {
        Game.client(gameDir).join("Dev");
    }

    private static ResourceLocation texture(String name) {
        return ResourceLocation.fromNamespaceAndPath("bodyhygiene", "textures/gui/container/jei/" + name + ".png");
    }

    @SuppressWarnings("unchecked")
    private static <T> IRecipeCategory<T> category(RecipeType<T> type) {
        // Categories match by identity of the recipe type, and orElseThrow fails the test when
        // none matches. The unchecked cast relies on that match.
        return (IRecipeCategory<T>) Jei.categories.stream().filter(category -> category.getRecipeType() == type).findFirst().orElseThrow();
    }

    private static void assertRegistered(RecipeType<?> type, String title, String name, int width, int height, int recipes) {
        IRecipeCategory<?> category = category(type);
        assertEquals(title, category.getTitle().getString());
        // Background, icon and the only catalyst all derive from one name. The background is that
        // texture at 0,0 with the given size, and the icon and catalyst are the item of that name.
        assertEquals(new Jei.Drawable(texture(name), 0, 0, width, height), category.getBackground());
        assertEquals(item("bodyhygiene:" + name), ((Jei.Icon) category.getIcon()).stack().getItem());
        assertEquals(List.of(item("bodyhygiene:" + name)), Jei.catalysts.get(type).stream().map(ItemStack::getItem).toList());
        assertEquals(recipes, Jei.recipes.get(type).size());
    }

    @SuppressWarnings("unchecked")
    private static <T> void assertShown(RecipeType<T> type, String result, List<String> slots, Jei.Drawn... arrows) {
        // Picks the recipe whose result is the given item. Each slot becomes text such as INPUT 5
        // 5 [1 minecraft:paper], and the draws must equal the arrows in order.
        T recipe = (T) Jei.recipes.get(type).stream().filter(value -> ((Recipe<?>) value).getResultItem(RegistryAccess.BUILT_IN).is(item(result))).findFirst().orElseThrow();
        assertEquals(slots, Jei.layout(category(type), recipe).stream().map(slot -> slot.role() + " " + slot.x() + " " + slot.y() + " " + slot.stacks()).toList());
        assertEquals(List.of(arrows), Jei.draw(category(type), recipe).draws);
    }

    private static Jei.Drawn arrow(String name, int x, int u, int height, int ticks) {
        // Each arrow is an 8-pixel-wide strip of the texture at column u with the given height,
        // animated over ticks from the top and drawn at x, y 4.
        return new Jei.Drawn(new Jei.Animated(new Jei.Drawable(texture(name), u, 0, 8, height), ticks, IDrawableAnimated.StartDirection.TOP, false), x, 4);
    }

    @Test
    void pluginRegistersBothCategoriesWithTheirCatalystsAndRecipes() {
        assertEquals(2, Jei.categories.size());
        // The 18 soap shaper recipes line up with the 18 default soaps, and the 2 barrel recipes
        // with the two bottles.
        assertRegistered(JeiRegister.soapShaperRecipeType, "Soap Shaper", "soap_shaper", 160, 42, 18);
        assertRegistered(JeiRegister.dispensingBarrelRecipeType, "Dispensing Barrel", "dispensing_barrel", 150, 27, 2);
    }

    @Test
    void soapShaperShowsOilBleachAndFlowerOverLadleAndFormerAndTheSoap() {
        // The soap shaper draws two arrows from different texture columns: one 19 high over 400
        // ticks, the other 22 high over 300.
        assertShown(JeiRegister.soapShaperRecipeType, "bodyhygiene:dandelion_soap", List.of("INPUT 5 5 [1 bodyhygiene:oil_bottle]",
                        "INPUT 29 5 [1 bodyhygiene:bleach_bottle]", "INPUT 53 5 [1 minecraft:dandelion]", "INPUT 73 27 [1 bodyhygiene:wooden_ladle]",
                        "INPUT 94 27 [1 bodyhygiene:soap_former]", "OUTPUT 119 5 [" + stack("bodyhygiene:dandelion_soap", 1) + "]"),
                arrow("soap_shaper", 138, 176, 19, 400), arrow("soap_shaper", 147, 184, 22, 300));
    }

    @Test
    void dispensingBarrelShowsLidAshAndBottleAndOneResult() {
        // The bleach bottle recipe shows four ash in a single slot and one arrow.
        assertShown(JeiRegister.dispensingBarrelRecipeType, "bodyhygiene:bleach_bottle", List.of("INPUT 5 5 [1 minecraft:paper]",
                        "INPUT 29 5 [4 bodyhygiene:ash]", "INPUT 53 5 [1 minecraft:water_bucket]", "INPUT 85 5 [1 minecraft:glass_bottle]",
                        "OUTPUT 112 5 [1 bodyhygiene:bleach_bottle]"),
                arrow("dispensing_barrel", 131, 176, 22, 400));
    }
}
