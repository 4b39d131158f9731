/*
 * Recipe that matches items slot by slot and returns a copy of a fixed result, carrying a
 * free-form typeFlower string and a time value for the block that runs it. Ingredient i is tested
 * against slot i of the wrapped inventory, so ingredient order in the data is also slot order. The
 * nested serializer reads recipes from data through a map codec, defaulting typeFlower to an empty
 * string and time to 200. It sends them over the network with a stream codec whose write and read
 * methods handle the same fields in the same order.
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

public class SoapShaperRecipe implements Recipe<RecipeWrapper> {
    /**
     * Read from the data key typeFlower, empty when omitted; matching never looks at it.
     */
    private final String typeFlower;
    private final NonNullList<Ingredient> ingredients;
    private final ItemStack result;
    /**
     * Defaults to 200 when the data leaves it out.
     */
    private final int time;

    public SoapShaperRecipe(String typeFlower, NonNullList<Ingredient> ingredients, ItemStack result, int time) {
        this.typeFlower = typeFlower;
        this.ingredients = ingredients;
        this.result = result;
        this.time = time;
    }

    @Override
    public boolean matches(@NotNull RecipeWrapper recipeWrapper, @NotNull Level level) {
        // Matching is disabled on the client, so only server-side lookups can find this recipe.
        if (level.isClientSide())
            return false;

        // Tests only as many slots as there are ingredients; e.g. with three ingredients, slots 0
        // to 2 are compared and any further slots are ignored.
        for (int i = 0; i < ingredients.size(); i++)
            if (!ingredients.get(i).test(recipeWrapper.getItem(i)))
                return false;

        return true;
    }

    @Override
    public @NotNull ItemStack assemble(@NotNull RecipeWrapper recipeWrapper, HolderLookup.@NotNull Provider provider) {
        // Copies the result so the crafted stack is independent of the recipe's own stack.
        return result.copy();
    }

    @Override
    public boolean canCraftInDimensions(int width, int height) {
        // Dimensions are irrelevant because ingredients map to slot indexes, not grid positions.
        return true;
    }


    public String getTypeFlower() {
        return typeFlower;
    }

    public int getTime() {
        return time;
    }

    @Override
    public @NotNull NonNullList<Ingredient> getIngredients() {
        return ingredients;
    }

    @Override
    public @NotNull ItemStack getResultItem(HolderLookup.@NotNull Provider provider) {
        return result.copy();
    }

    /**
     * Getter without a provider, used by the map codec and toNetwork.
     */
    public @NotNull ItemStack getResultItem() {
        return result.copy();
    }

    @Override
    public @NotNull RecipeSerializer<SoapShaperRecipe> getSerializer() {
        return RecipeSerializerRegister.soapShaper.get();
    }

    @Override
    public @NotNull RecipeType<SoapShaperRecipe> getType() {
        return RecipeTypeRegister.soapShaper.get();
    }

    public static class Serializer implements RecipeSerializer<SoapShaperRecipe> {
        /**
         * Ingredients must form a non-empty list and are copied into a NonNullList when decoded.
         * The result is a single item with a count of one.
         */
        private static final MapCodec<SoapShaperRecipe> codec = RecordCodecBuilder.mapCodec(inst -> inst.group(
                Codec.STRING.optionalFieldOf("typeFlower", "").forGetter(SoapShaperRecipe::getTypeFlower),
                Ingredient.LIST_CODEC_NONEMPTY
                        .fieldOf("ingredients")
                        .xmap(ingredients -> {
                            NonNullList<Ingredient> ingredientNonNullList = NonNullList.create();
                            ingredientNonNullList.addAll(ingredients);
                            return ingredientNonNullList;
                        }, ingredients -> ingredients)
                        .forGetter(SoapShaperRecipe::getIngredients),
                ItemStack.SINGLE_ITEM_CODEC.fieldOf("result").forGetter(SoapShaperRecipe::getResultItem),
                Codec.INT.optionalFieldOf("time", 200).forGetter(SoapShaperRecipe::getTime)
        ).apply(inst, SoapShaperRecipe::new));

        public final StreamCodec<RegistryFriendlyByteBuf, SoapShaperRecipe> streamCodec;

        public Serializer() {
            // Bound per instance to this serializer's toNetwork and fromNetwork methods.
            this.streamCodec = StreamCodec.of(this::toNetwork, this::fromNetwork);
        }

        @Override
        public @NotNull MapCodec<SoapShaperRecipe> codec() {
            return codec;
        }

        @Override
        public @NotNull StreamCodec<RegistryFriendlyByteBuf, SoapShaperRecipe> streamCodec() {
            return streamCodec;
        }

        private SoapShaperRecipe fromNetwork(RegistryFriendlyByteBuf registryFriendlyByteBuf) {
            // Fields are read in the order toNetwork writes them: typeFlower, count, ingredients,
            // result, time.
            String typeFlower = registryFriendlyByteBuf.readUtf();
            // Creates a list of the sent length filled with Ingredient.EMPTY, then replaceAll
            // decodes one ingredient from the buffer for each position in order.
            NonNullList<Ingredient> ingredientNonNullList = NonNullList.withSize(registryFriendlyByteBuf.readInt(), Ingredient.EMPTY);
            ingredientNonNullList.replaceAll(ingredient -> Ingredient.CONTENTS_STREAM_CODEC.decode(registryFriendlyByteBuf));
            ItemStack itemStack = ItemStack.STREAM_CODEC.decode(registryFriendlyByteBuf);
            int time = registryFriendlyByteBuf.readInt();
            return new SoapShaperRecipe(typeFlower, ingredientNonNullList, itemStack, time);
        }

        private void toNetwork(RegistryFriendlyByteBuf registryFriendlyByteBuf , SoapShaperRecipe soapShaperRecipe) {
            registryFriendlyByteBuf.writeUtf(soapShaperRecipe.getTypeFlower());
            // Written as a four-byte int so fromNetwork knows how many ingredients follow.
            registryFriendlyByteBuf.writeInt(soapShaperRecipe.getIngredients().size());
            for (Ingredient ingredient : soapShaperRecipe.getIngredients())
                Ingredient.CONTENTS_STREAM_CODEC.encode(registryFriendlyByteBuf, ingredient);
            ItemStack.STREAM_CODEC.encode(registryFriendlyByteBuf, soapShaperRecipe.getResultItem());
            registryFriendlyByteBuf.writeInt(soapShaperRecipe.getTime());
        }
    }
}
