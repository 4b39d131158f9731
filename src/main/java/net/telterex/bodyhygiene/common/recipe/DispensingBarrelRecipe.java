/*
 * Recipe that matches items slot by slot and yields a copy of a fixed result, carrying an extra
 * sound string and time value for whatever block processes it. Ingredient i is tested against slot
 * i of the wrapped inventory, so ingredient order in the data is slot order. The nested serializer
 * loads recipes from data through a map codec, where sound defaults to an empty string and time to
 * 200. It syncs them over the network with a hand-written stream codec whose write and read steps
 * mirror each other field by field.
 */
package net.telterex.bodyhygiene.common.recipe;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.telterex.bodyhygiene.common.register.RecipeSerializerRegister;
import net.telterex.bodyhygiene.common.register.RecipeTypeRegister;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.items.wrapper.RecipeWrapper;

import org.jetbrains.annotations.NotNull;

public class DispensingBarrelRecipe implements Recipe<RecipeWrapper> {
    /**
     * Kept exactly as given; empty when the data omits the key.
     */
    private final String sound;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;
    /**
     * Defaults to 200 when absent from data; no unit is applied in this class.
     */
    private final int time;

    public DispensingBarrelRecipe(String sound, NonNullList<Ingredient> ingredients, ItemStack result, int time) {
        this.sound = sound;
        this.ingredients = ingredients;
        this.result = result;
        this.time = time;
    }

    @Override
    public boolean matches(@NotNull RecipeWrapper recipeWrapper, @NotNull Level level) {
        // Client-side levels never match, so lookups succeed only on the server.
        if (level.isClientSide())
            return false;

        // Only the first ingredients.size() slots are checked, so items in later slots don't block
        // a match; e.g. two ingredients test slots 0 and 1 only.
        for (int i = 0; i < ingredients.size(); i++)
            if (!ingredients.get(i).test(recipeWrapper.getItem(i)))
                return false;

        return true;
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull RecipeWrapper recipeWrapper, @NotNull HolderLookup.Provider provider) {
        // Returns a copy so callers can change or consume the stack without altering the stored
        // result.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Grid size plays no part, since matching is by slot index.
        return true;
    }

    public String getSound() {
        return sound;
    }

    public int getTime() {
        return time;
    }

    @Override
    public @NotNull NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public @NotNull ItemStack getResultItem(@NotNull HolderLookup.Provider provider) {
        return result.copy();
    }

    /**
     * Provider-free variant, used by both codecs as the result getter.
     */
    public ItemStack getResultItem() {
        return result.copy();
    }

    @Override
    public @NotNull RecipeSerializer<DispensingBarrelRecipe> getSerializer() {
        return RecipeSerializerRegister.dispensingBarrel.get();
    }

    @Override
    public @NotNull RecipeType<DispensingBarrelRecipe> getType() {
        return RecipeTypeRegister.dispensingBarrel.get();
    }

    public static class Serializer implements RecipeSerializer<DispensingBarrelRecipe> {
        /**
         * The ingredients list must be non-empty. xmap copies it into a NonNullList on decode and
         * passes it through unchanged on encode. The result is read as a single item with a count
         * of one.
         */
        private static final MapCodec<DispensingBarrelRecipe> codec = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Codec.STRING.optionalFieldOf("sound", "").forGetter(DispensingBarrelRecipe::getSound),
                Ingredient.LIST_CODEC_NONEMPTY
                        .fieldOf("ingredients")
                        .xmap(ingredients -> {
                            NonNullList<Ingredient> ingredientNonNullList = NonNullList.create();
                            ingredientNonNullList.addAll(ingredients);
                            return ingredientNonNullList;
                        }, ingredients -> ingredients)
                        .forGetter(DispensingBarrelRecipe::getIngredients),
                ItemStack.SINGLE_ITEM_CODEC.fieldOf("result").forGetter(DispensingBarrelRecipe::getResultItem),
                Codec.INT.optionalFieldOf("time", 200).forGetter(DispensingBarrelRecipe::getTime)
        ).apply(inst, DispensingBarrelRecipe::new));

        public final StreamCodec<RegistryFriendlyByteBuf, DispensingBarrelRecipe> streamCodec;

        public Serializer() {
            // Built per instance because it binds this serializer's own toNetwork and fromNetwork
            // methods.
            this.streamCodec = StreamCodec.of(this::toNetwork, this::fromNetwork);
        }

        @Override
        public @NotNull MapCodec<DispensingBarrelRecipe> codec() {
            return codec;
        }

        @Override
        public @NotNull StreamCodec<RegistryFriendlyByteBuf, DispensingBarrelRecipe> streamCodec() {
            return streamCodec;
        }

        private DispensingBarrelRecipe fromNetwork(RegistryFriendlyByteBuf registryFriendlyByteBuf) {
            // Read order must match toNetwork: sound, ingredient count, ingredients, result, time.
            String sound = registryFriendlyByteBuf.readUtf();
            // Sizes the list from the sent count and fills it with Ingredient.EMPTY placeholders.
            // replaceAll then decodes one ingredient per slot in index order, overwriting each
            // placeholder.
            NonNullList<Ingredient> ingredientNonNullList = NonNullList.withSize(registryFriendlyByteBuf.readInt(), Ingredient.EMPTY);
            ingredientNonNullList.replaceAll(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.decode(registryFriendlyByteBuf));
            ItemStack itemStack = ItemStack.STREAM_CODEC.decode(registryFriendlyByteBuf);
            int time = registryFriendlyByteBuf.readInt();
            return new DispensingBarrelRecipe(sound, ingredientNonNullList, itemStack, time);
        }

        private void toNetwork(RegistryFriendlyByteBuf registryFriendlyByteBuf , DispensingBarrelRecipe dispensingBarrelRecipe) {
            registryFriendlyByteBuf.writeUtf(dispensingBarrelRecipe.getSound());
            // The count is a fixed four-byte int, which fromNetwork reads back to size its list.
            registryFriendlyByteBuf.writeInt(dispensingBarrelRecipe.getIngredients().size());
            for (Ingredient ingredient : dispensingBarrelRecipe.getIngredients())
                Ingredient.CONTENTS_STREAM_CODEC.encode(registryFriendlyByteBuf, ingredient);
            ItemStack.STREAM_CODEC.encode(registryFriendlyByteBuf, dispensingBarrelRecipe.getResultItem());
            registryFriendlyByteBuf.writeInt(dispensingBarrelRecipe.getTime());
        }
    }
}
