// Stand-in for Minecraft's Ingredient: the items that may fill a recipe slot.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new ItemStack[0]);
    private static final Codec<ItemStack> ITEM_CODEC = Codec.of(stack -> {
        JsonObject json = new JsonObject();
        json.addProperty("item", stack.getItem().toString());
        return json;
    }, json -> ItemStack.SINGLE_ITEM_CODEC.decode(rename(Codec.object(json))));
    public static final Codec<Ingredient> CODEC = Codec.of(Ingredient::toJson, Ingredient::fromJson);
    public static final Codec<List<Ingredient>> LIST_CODEC_NONEMPTY = CODEC.listOf().xmap(list -> {
        if (list.isEmpty()) throw new JsonParseException("Item array cannot be empty, at least one item must be defined");
        return list;
    }, list -> list);
    public static final StreamCodec<RegistryFriendlyByteBuf, Ingredient> CONTENTS_STREAM_CODEC = StreamCodec.of(
            (buf, ingredient) -> {
                buf.writeInt(ingredient.items.length);
                for (ItemStack stack : ingredient.items) ItemStack.STREAM_CODEC.encode(buf, stack);
            },
            buf -> {
                ItemStack[] items = new ItemStack[buf.readInt()];
                for (int index = 0; index < items.length; index++) items[index] = ItemStack.STREAM_CODEC.decode(buf);
                return new Ingredient(items);
            });

    private final ItemStack[] items;

    private Ingredient(ItemStack[] items) {
        this.items = items;
    }

    /**
     * Only the item key is read here, so a tag entry fails, where Minecraft's ingredient also
     * accepts tags.
     */
    private static JsonObject rename(JsonObject json) {
        if (!json.has("item")) throw new JsonParseException("No key item in " + json);
        JsonObject renamed = new JsonObject();
        renamed.add("id", json.get("item"));
        return renamed;
    }

    private static Ingredient fromJson(JsonElement json) {
        List<ItemStack> stacks = new ArrayList<>();
        if (json.isJsonArray()) json.getAsJsonArray().forEach(value -> stacks.add(ITEM_CODEC.decode(value)));
        else stacks.add(ITEM_CODEC.decode(json));
        return new Ingredient(stacks.toArray(new ItemStack[0]));
    }

    private static JsonElement toJson(Ingredient ingredient) {
        if (ingredient.items.length == 1) return ITEM_CODEC.encode(ingredient.items[0]);
        JsonArray array = new JsonArray();
        Arrays.stream(ingredient.items).forEach(stack -> array.add(ITEM_CODEC.encode(stack)));
        return array;
    }

    public ItemStack[] getItems() {
        return items;
    }

    @Override
    public boolean test(ItemStack stack) {
        if (items.length == 0) return stack.isEmpty();
        return Arrays.stream(items).anyMatch(item -> stack.is(item.getItem()));
    }

    @Override
    public String toString() {
        return Arrays.toString(items);
    }
}
