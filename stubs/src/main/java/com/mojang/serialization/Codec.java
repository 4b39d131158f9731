// Replacement of DataFixerUpper's Codec: a two-way conversion between a value and Gson's JsonElement.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

public interface Codec<A> {
    Codec<Integer> INT = of(JsonPrimitive::new, json -> {
        // Bad input throws Gson's JsonParseException at once, where DataFixerUpper returns an
        // error DataResult instead of throwing.
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isNumber()) throw new JsonParseException("Not a number: " + json);
        return json.getAsInt();
    });
    Codec<String> STRING = of(JsonPrimitive::new, json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) throw new JsonParseException("Not a string: " + json);
        return json.getAsString();
    });

    JsonElement encode(A value);

    A decode(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(JsonElement json) {
                return decoder.apply(json);
            }
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return MapCodec.of((value, json) -> json.add(name, encode(value)), json -> {
            if (!json.has(name)) throw new JsonParseException("No key " + name + " in " + json);
            return decode(json.get(name));
        });
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        // Always writes the field, while DataFixerUpper leaves it out when the value equals the
        // default.
        return MapCodec.of((value, json) -> json.add(name, encode(value)), json -> json.has(name) ? decode(json.get(name)) : defaultValue);
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encode(value)));
            return array;
        }, json -> {
            if (!json.isJsonArray()) throw new JsonParseException("Not a list: " + json);
            List<A> list = new ArrayList<>();
            json.getAsJsonArray().forEach(element -> list.add(decode(element)));
            return list;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), json -> to.apply(decode(json)));
    }

    static JsonObject object(JsonElement json) {
        if (!json.isJsonObject()) throw new JsonParseException("Not an object: " + json);
        return json.getAsJsonObject();
    }
}
