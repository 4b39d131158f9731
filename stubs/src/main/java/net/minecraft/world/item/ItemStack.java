// Stand-in for Minecraft's ItemStack: an item, a count and its data components.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0, new LinkedHashMap<>());
    public static final Codec<ItemStack> SINGLE_ITEM_CODEC = Codec.of(
            stack -> {
                JsonObject json = new JsonObject();
                json.addProperty("id", stack.getItem().toString());
                return json;
            },
            json -> new ItemStack(item(Codec.STRING.decode(Codec.object(json).get("id")))));
    /**
     * This codec writes and reads empty stacks as a count alone, where Minecraft's STREAM_CODEC
     * throws on an empty stack and only its optional codec allows one.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = StreamCodec.of(
            (buf, stack) -> {
                buf.writeInt(stack.getCount());
                if (!stack.isEmpty()) {
                    buf.writeUtf(stack.getItem().toString());
                    buf.writeUtf(stack.encodeComponents().toString());
                }
            },
            buf -> {
                int count = buf.readInt();
                return count <= 0 ? EMPTY : new ItemStack(item(buf.readUtf()), count, decodeComponents(buf.readUtf()));
            });

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components;

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this(item.asItem(), count, new LinkedHashMap<>(item.asItem().components));
    }

    private ItemStack(Item item, int count, Map<DataComponentType<?>, Object> components) {
        this.item = item;
        this.count = count;
        this.components = components;
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.tryParse(id));
        if (item == null) throw new JsonParseException("Unknown item: " + id);
        return item;
    }

    public boolean isEmpty() {
        return item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        count += amount;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    /**
     * This reads the item's fixed size and ignores the stack's components, where Minecraft reads
     * the max stack size component.
     */
    public int getMaxStackSize() {
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        return isEmpty() ? EMPTY : new ItemStack(item, count, new LinkedHashMap<>(components));
    }

    public ItemStack copyWithCount(int count) {
        ItemStack copy = copy();
        if (!copy.isEmpty()) copy.setCount(count);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public <T> T getOrDefault(Supplier<? extends DataComponentType<T>> type, T defaultValue) {
        return getOrDefault(type.get(), defaultValue);
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    public static boolean isSameItemSameComponents(ItemStack first, ItemStack second) {
        return first.getItem() == second.getItem() && first.components.equals(second.components);
    }

    public static boolean matches(ItemStack first, ItemStack second) {
        return first.getCount() == second.getCount() && (first.isEmpty() || isSameItemSameComponents(first, second));
    }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) {
        return getItem().finishUsingItem(this, level, entity);
    }

    /**
     * An empty stack is saved too, with count 0, where Minecraft's save throws for it;
     * parseOptional turns that count back into EMPTY.
     */
    public CompoundTag save(HolderLookup.Provider provider) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", getItem().toString());
        tag.putInt("count", getCount());
        tag.putString("components", encodeComponents().toString());
        return tag;
    }

    /**
     * An unknown item id throws here, where Minecraft's parseOptional logs the error and gives an
     * empty stack.
     */
    public static ItemStack parseOptional(HolderLookup.Provider provider, CompoundTag tag) {
        int count = tag.getInt("count");
        return count <= 0 ? EMPTY : new ItemStack(item(tag.getString("id")), count, decodeComponents(tag.getString("components")));
    }

    private JsonObject encodeComponents() {
        JsonObject json = new JsonObject();
        components.forEach((type, value) -> {
            if (type.codec() != null) json.add(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encode(type, value));
        });
        return json;
    }

    @SuppressWarnings("unchecked")
    private static <T> JsonElement encode(DataComponentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }

    private static Map<DataComponentType<?>, Object> decodeComponents(String text) {
        Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        JsonParser.parseString(text).getAsJsonObject().entrySet().forEach(entry -> {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.tryParse(entry.getKey()));
            if (type != null) components.put(type, type.codec().decode(entry.getValue()));
        });
        return components;
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem() + (components.isEmpty() ? "" : " " + components.values());
    }
}
