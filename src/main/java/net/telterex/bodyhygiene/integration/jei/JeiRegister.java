/*
 * Plugs the mod's two machines into JEI. The @JeiPlugin annotation lets JEI find the class, and
 * registerCategories adds one category per machine. registerRecipeCatalysts links each machine's
 * item to its recipe type, and registerRecipes copies the matching recipes from the client's
 * recipe manager into JEI. The two static RecipeType constants are the shared keys: each category
 * returns the same instance from getRecipeType, so recipes added under a type appear in its
 * category.
 */
package net.telterex.bodyhygiene.integration.jei;

import java.util.List;
import java.util.Objects;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.registration.IRecipeCatalystRegistration;
import mezz.jei.api.registration.IRecipeCategoryRegistration;
import mezz.jei.api.registration.IRecipeRegistration;

import net.telterex.bodyhygiene.common.recipe.DispensingBarrelRecipe;
import net.telterex.bodyhygiene.common.recipe.SoapShaperRecipe;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.telterex.bodyhygiene.common.register.ItemRegister;
import net.telterex.bodyhygiene.common.register.RecipeTypeRegister;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeManager;

import org.jetbrains.annotations.NotNull;

@JeiPlugin
public class JeiRegister implements IModPlugin {
    /**
     * Each type pairs a category uid with the recipe class JEI should expect for it.
     */
    public static final RecipeType<SoapShaperRecipe> soapShaperRecipeType = new RecipeType<>(SoapShaperCategory.uid, SoapShaperRecipe.class);
    public static final RecipeType<DispensingBarrelRecipe> dispensingBarrelRecipeType = new RecipeType<>(DispensingBarrelCategory.uid, DispensingBarrelRecipe.class);

    @Override
    public @NotNull ResourceLocation getPluginUid() {
        return Objects.requireNonNull(ResourceLocation.tryBuild("bodyhygiene","jei_plugin"));
    }

    @Override
    public void registerRecipeCatalysts(IRecipeCatalystRegistration catalystRegistration) {
        // Catalysts are shown in JEI as the items that perform recipes of the given type.
        catalystRegistration.addRecipeCatalyst(new ItemStack(ItemRegister.soapShaper.get()), soapShaperRecipeType);
        catalystRegistration.addRecipeCatalyst(new ItemStack(BlockRegister.dispensingBarrel.get()), dispensingBarrelRecipeType);
    }

    @Override
    public void registerCategories(IRecipeCategoryRegistration categoryRegistration) {
        categoryRegistration.addRecipeCategories(new SoapShaperCategory(categoryRegistration.getJeiHelpers().getGuiHelper()));
        categoryRegistration.addRecipeCategories(new DispensingBarrelCategory(categoryRegistration.getJeiHelpers().getGuiHelper()));
    }

    @Override
    public void registerRecipes(IRecipeRegistration recipeRegistration) {
        // Reads recipes from the client world, so this must run while a level is loaded; the
        // assert only checks that when assertions are enabled.
        assert Minecraft.getInstance().level != null;
        RecipeManager recipeManager = Objects.requireNonNull(Minecraft.getInstance().level.getRecipeManager());

        // RecipeHolder wraps each recipe with its id; only the recipe value is passed to JEI.
        List<DispensingBarrelRecipe> dispensingBarrelRecipeList = recipeManager.getAllRecipesFor(RecipeTypeRegister.dispensingBarrel.get()).stream().map(RecipeHolder::value).toList();
        recipeRegistration.addRecipes(dispensingBarrelRecipeType, dispensingBarrelRecipeList);

        List<SoapShaperRecipe> soapShaperRecipeList = recipeManager.getAllRecipesFor(RecipeTypeRegister.soapShaper.get()).stream().map(RecipeHolder::value).toList();
        recipeRegistration.addRecipes(soapShaperRecipeType, soapShaperRecipeList);
    }
}
