/*
 * Describes how JEI shows soap shaper recipes. The constructor loads an icon, a 160 by 42
 * background and two arrow animations from one texture. setRecipe lays out five input slots and
 * one output slot from the recipe's ingredient list and result, and draw paints both arrows on
 * each frame. getRecipeType returns JeiRegister's shared type, which links the recipes registered
 * there to this category.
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

import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.telterex.bodyhygiene.common.register.ItemRegister;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class SoapShaperCategory implements IRecipeCategory<SoapShaperRecipe> {
    /**
     * Category id under the bodyhygiene namespace; JeiRegister builds soapShaperRecipeType from
     * it.
     */
    public static ResourceLocation uid = ResourceLocation.tryBuild("bodyhygiene","soap_shaper");
    private final IDrawable icon;
    private final IDrawable background;
    private final IDrawable arrow;
    private final IDrawable waitArrow;

    public SoapShaperCategory(IGuiHelper guiHelper) {
        this.icon = guiHelper.createDrawableIngredient(VanillaTypes.ITEM_STACK, new ItemStack(ItemRegister.soapShaper.get()));
        this.background = guiHelper.createDrawable(Objects.requireNonNull(ResourceLocation.tryBuild("bodyhygiene","textures/gui/container/jei/soap_shaper.png")), 0, 0, 160, 42);
        this.arrow = guiHelper.drawableBuilder(Objects.requireNonNull(ResourceLocation.tryBuild("bodyhygiene","textures/gui/container/jei/soap_shaper.png")),176,0,8,19)
                .buildAnimated(400, IDrawableAnimated.StartDirection.TOP,false);
        // The second arrow is the 8 by 22 region beside the first at u 184. It runs a 300-tick
        // cycle against the first arrow's 400, so the two animations drift out of step.
        this.waitArrow = guiHelper.drawableBuilder(Objects.requireNonNull(ResourceLocation.tryBuild("bodyhygiene","textures/gui/container/jei/soap_shaper.png")),184,0,8,22)
                .buildAnimated(300, IDrawableAnimated.StartDirection.TOP,false);
    }

    @Override
    public @NotNull RecipeType<SoapShaperRecipe> getRecipeType() {
        return JeiRegister.soapShaperRecipeType;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.literal("Soap Shaper");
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
    public void draw(@NotNull SoapShaperRecipe soapShaperRecipe, @NotNull IRecipeSlotsView slotsView, @NotNull GuiGraphics guiGraphics, double mouseX, double mouseY) {
        // Both arrows sit side by side right of the output slot at x 119, at x 138 and 147, near
        // the right edge of the 160-wide background.
        arrow.draw(guiGraphics,138,4);
        waitArrow.draw(guiGraphics,147,4);
    }

    @Override
    public void setRecipe(@NotNull IRecipeLayoutBuilder layoutBuilder, @NotNull SoapShaperRecipe soapShaperRecipe, @NotNull IFocusGroup focusGroup) {
        // Ingredients 2 to 4 fill the top row at y 5, and indices 0 and 1 go to a lower row at y
        // 27, so the recipe needs at least five ingredients or get throws.
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 5, 5).addIngredients(soapShaperRecipe.getIngredients().get(2));
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 29, 5).addIngredients(soapShaperRecipe.getIngredients().get(3));
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 53, 5).addIngredients(soapShaperRecipe.getIngredients().get(4));
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 73, 27).addIngredients(soapShaperRecipe.getIngredients().get(0));
        layoutBuilder.addSlot(RecipeIngredientRole.INPUT, 94, 27).addIngredients(soapShaperRecipe.getIngredients().get(1));
        // Unlike the dispensing barrel category, the recipe's result stack is used directly here,
        // keeping its count.
        layoutBuilder.addSlot(RecipeIngredientRole.OUTPUT,119,5).addItemStack(soapShaperRecipe.getResultItem());
    }
}
