// Stand-in for Minecraft's RecipeManager: the recipes read from data files, by type.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class RecipeManager {
    private final List<RecipeHolder<?>> recipes = new ArrayList<>();

    public static RecipeHolder<?> fromJson(ResourceLocation id, JsonObject json) {
        if (!json.has("type")) throw new JsonParseException("Missing type in recipe " + id);
        RecipeSerializer<?> serializer = BuiltInRegistries.RECIPE_SERIALIZER.get(ResourceLocation.tryParse(json.get("type").getAsString()));
        if (serializer == null) throw new JsonParseException("Unknown recipe serializer " + json.get("type"));
        return new RecipeHolder<>(id, serializer.codec().decode(json));
    }

    public void replaceRecipes(Collection<RecipeHolder<?>> replacement) {
        recipes.clear();
        recipes.addAll(replacement);
    }

    /**
     * Returns the live list, so callers can change it; the real manager's collection is read-only.
     */
    public Collection<RecipeHolder<?>> getRecipes() {
        return recipes;
    }

    @SuppressWarnings("unchecked")
    public <I extends RecipeInput, T extends Recipe<I>> List<RecipeHolder<T>> getAllRecipesFor(RecipeType<T> type) {
        return recipes.stream().filter(holder -> holder.value().getType() == type).map(holder -> (RecipeHolder<T>) holder).toList();
    }
}
