// Stand-in for JEI's RecipeType: names a kind of recipe JEI shows.
package mezz.jei.api.recipe;

import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T> {
    /**
     * Keeps neither argument; JEI's RecipeType stores the uid and the recipe class.
     */
    public RecipeType(ResourceLocation uid, Class<? extends T> recipeClass) {
    }
}
