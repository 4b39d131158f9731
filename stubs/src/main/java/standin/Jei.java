// Stand-in host: JEI's runtime, running plugins and laying out and drawing recipes, all recorded.
package standin;

import java.util.*;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.gui.builder.IRecipeSlotBuilder;
import mezz.jei.api.gui.drawable.*;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.helpers.IJeiHelpers;
import mezz.jei.api.ingredients.IIngredientType;
import mezz.jei.api.recipe.*;
import mezz.jei.api.recipe.category.IRecipeCategory;
import mezz.jei.api.registration.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public final class Jei {
    public static final List<IRecipeCategory<?>> categories = new ArrayList<>();
    public static final Map<RecipeType<?>, List<ItemStack>> catalysts = new LinkedHashMap<>();
    public static final Map<RecipeType<?>, List<Object>> recipes = new LinkedHashMap<>();
    private static final IGuiHelper guiHelper = new IGuiHelper() {
        public <V> IDrawable createDrawableIngredient(IIngredientType<V> type, V ingredient) {
            return new Icon((ItemStack) ingredient);
        }

        public IDrawableStatic createDrawable(ResourceLocation texture, int u, int v, int width, int height) {
            return new Drawable(texture, u, v, width, height);
        }

        public IDrawableBuilder drawableBuilder(ResourceLocation texture, int u, int v, int width, int height) {
            return (ticks, startDirection, inverted) -> new Animated(new Drawable(texture, u, v, width, height), ticks, startDirection, inverted);
        }
    };

    /**
     * Only these three plugin callbacks are run, unlike JEI, which also calls the plugin's other
     * registration methods.
     */
    public static void run(List<IModPlugin> plugins) {
        Registration registration = new Registration();
        plugins.forEach(plugin -> plugin.registerCategories(registration));
        plugins.forEach(plugin -> plugin.registerRecipeCatalysts(registration));
        plugins.forEach(plugin -> plugin.registerRecipes(registration));
    }

    public static <T> List<Slot> layout(IRecipeCategory<T> category, T recipe) {
        List<Slot> slots = new ArrayList<>();
        category.setRecipe((role, x, y) -> {
            Slot slot = new Slot(role, x, y, new ArrayList<>());
            slots.add(slot);
            return slot;
        }, recipe, new IFocusGroup() {
        });
        return slots;
    }

    public static <T> GuiGraphics draw(IRecipeCategory<T> category, T recipe) {
        GuiGraphics graphics = new GuiGraphics(category.getBackground().getWidth(), category.getBackground().getHeight());
        category.draw(recipe, new IRecipeSlotsView() {
        }, graphics, 0, 0);
        return graphics;
    }

    public record Slot(RecipeIngredientRole role, int x, int y, List<ItemStack> stacks) implements IRecipeSlotBuilder {
        public IRecipeSlotBuilder addIngredients(Ingredient ingredient) {
            stacks.addAll(Arrays.asList(ingredient.getItems()));
            return this;
        }

        public IRecipeSlotBuilder addItemStack(ItemStack stack) {
            stacks.add(stack);
            return this;
        }
    }

    public record Icon(ItemStack stack) implements IDrawable {
        public int getWidth() {
            return 16;
        }

        public int getHeight() {
            return 16;
        }

        /**
         * The body is empty, so nothing is drawn, unlike JEI's ingredient drawable, which renders
         * the item.
         */
        public void draw(GuiGraphics guiGraphics, int x, int y) {
        }
    }

    public record Drawable(ResourceLocation texture, int u, int v, int width, int height) implements IDrawableStatic {
        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public void draw(GuiGraphics guiGraphics, int x, int y) {
            guiGraphics.blit(texture, x, y, (float) u, (float) v, width, height, 256, 256);
        }
    }

    public record Animated(Drawable region, int ticks, IDrawableAnimated.StartDirection startDirection, boolean inverted) implements IDrawableAnimated {
        public int getWidth() {
            return region.width;
        }

        public int getHeight() {
            return region.height;
        }

        public void draw(GuiGraphics guiGraphics, int x, int y) {
            // The draw is only recorded with its position, unlike JEI, which renders the animated
            // part of the texture.
            guiGraphics.draws.add(new Drawn(this, x, y));
        }
    }

    public record Drawn(Animated animated, int x, int y) {
    }

    private static final class Registration implements IRecipeCategoryRegistration, IRecipeCatalystRegistration, IRecipeRegistration {
        public void addRecipeCategories(IRecipeCategory<?>... recipeCategories) {
            categories.addAll(Arrays.asList(recipeCategories));
        }

        public IJeiHelpers getJeiHelpers() {
            return () -> guiHelper;
        }

        public void addRecipeCatalyst(ItemStack ingredient, RecipeType<?>... recipeTypes) {
            for (RecipeType<?> type : recipeTypes) catalysts.computeIfAbsent(type, key -> new ArrayList<>()).add(ingredient);
        }

        public <T> void addRecipes(RecipeType<T> recipeType, List<T> list) {
            recipes.computeIfAbsent(recipeType, key -> new ArrayList<>()).addAll(list);
        }
    }
}
