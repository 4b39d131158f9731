/*
 * Describes how JEI shows dispensing barrel recipes. The constructor loads an icon, a 150 by 27
 * background and an animated arrow from one texture. setRecipe places the recipe's ingredients
 * into four input slots and one output slot, and draw paints the arrow over the background on each
 * frame. getRecipeType returns the shared type held by JeiRegister, which links the recipes
 * JeiRegister adds to this category.
 */
package net.telterex.bodyhygiene.integration.jei;

import java.util.Objects;

import mezz.jei.api.constants.VanillaTypes;
import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableAnimated;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class DispensingBarrelCategory implements IRecipeCategory<DispensingBarrelRecipe> {
    /**
     * Category id under the bodyhygiene namespace; JeiRegister builds dispensingBarrelRecipeType
     * from it.
     */
    public static ResourceLocation uid = ResourceLocation.tryBuild("bodyhygiene","dispensing_barrel");
    private final IDrawable icon;
    private final IDrawable background;
    private final IDrawable arrow;

    public DispensingBarrelCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(BlockRegister.dispensingBarrel.get()));
        // Objects.requireNonNull turns a path rejected by tryBuild into an exception during
        // construction rather than a null texture.
        this.background = guiHelper.createDrawable(Objects.requireNonNull(ResourceLocation.tryBuild("bodyhygiene","textures/gui/container/jei/dispensing_barrel.png")), 0, 0, 150, 27);
        // The arrow is the 8 by 22 region at u 176 of the same texture, animated to reveal from
        // the top over a 400-tick cycle.
        this.arrow = guiHelper.drawableBuilder(Objects.requireNonNull(ResourceLocation.tryBuild("bodyhygiene","textures/gui/container/jei/dispensing_barrel.png")),176,0,8,22)
                .buildAnimated(400, IDrawableAnimated.StartDirection.TOP,false);
    }

    @Override
    public @NotNull RecipeType<DispensingBarrelRecipe> getRecipeType() {
        return JeiRegister.dispensingBarrelRecipeType;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.literal("Dispensing Barrel");
    }

    @Override
    public @NotNull IDrawable getBackground() {
        return background;
    }

    @Override
    public @NotNull IDrawable getIcon() {
        return icon;
    }

    @Override
    public void draw(@NotNull DispensingBarrelRecipe dispensingBarrelRecipe, @NotNull IRecipeSlotsView slotsView, @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Coordinates are relative to the background, so the arrow sits at x 131, between the
        // output slot at x 112 and the right edge at 150.
        arrow.draw(guiGraphics,131,4);
    }

    @Override
    public void setRecipe(@NotNull IRecipeLayoutBuilder layoutBuilder, @NotNull DispensingBarrelRecipe dispensingBarrelRecipe, @NotNull IFocusGroup focusGroup) {
        // Ingredient order in the recipe differs from slot order: index 1 goes leftmost, then 2
        // and 3, with index 0 set apart at x 85. The recipe must hold at least four ingredients or
        // get throws.
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 5, 5).addIngredients(dispensingBarrelRecipe.getIngredients().get(1));
        // Only the first item matching ingredient 2 is shown, always as a stack of 4, so other
        // matching items do not cycle in this slot.
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 29, 5).addItemStack(new ItemStack(dispensingBarrelRecipe.getIngredients().get(2).getItems()[0].getItem(), 4));
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 53, 5).addIngredients(dispensingBarrelRecipe.getIngredients().get(3));
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 85, 5).addIngredients(dispensingBarrelRecipe.getIngredients().get(0));
        // The output shows only the result's item with a count of 1, whatever count the result
        // stack holds.
        layoutBuilder.addSlot(RecipeIngredientRole.OUTPUT, 112, 5).addItemStack(new ItemStack(dispensingBarrelRecipe.getResultItem().getItem(), 1));
    }
}
