// Stand-in for NeoForge's AttachmentHolder: the data attachments an entity carries, saved through their codecs.
package net.neoforged.neoforge.attachment;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

import com.google.gson.JsonParser;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public abstract class AttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new IdentityHashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, key -> type.defaultValue.get());
    }

    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return getData(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> Optional<T> getExistingData(AttachmentType<T> type) {
        return Optional.ofNullable((T) attachments.get(type));
    }

    public <T> Optional<T> getExistingData(Supplier<AttachmentType<T>> type) {
        return getExistingData(type.get());
    }

    /**
     * Null data is stored here as given, and getData then replaces it with the default, whereas
     * NeoForge rejects null data outright.
     */
    public <T> T setData(AttachmentType<T> type, T data) {
        @SuppressWarnings("unchecked") T previous = (T) attachments.put(type, data);
        return previous;
    }

    public CompoundTag serializeAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> write(tag, type, value));
        return tag;
    }

    @SuppressWarnings("unchecked")
    private <T> void write(CompoundTag tag, AttachmentType<T> type, Object value) {
        if (type.codec != null) tag.putString(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), type.codec.encode((T) value).toString());
    }

    public void deserializeAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.tryParse(key));
            if (type != null && type.codec != null) read(type, tag.getString(key));
        }
    }

    private <T> void read(AttachmentType<T> type, String json) {
        attachments.put(type, type.codec.decode(JsonParser.parseString(json)));
    }
}
