/*
 * Declares two integer data attachments under the "bodyhygiene" namespace and hands their deferred
 * register to the mod event bus.
 */
package net.telterex.bodyhygiene.common.register;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class AttachmentTypeRegister {
    public static final DeferredRegister<AttachmentType<?>> attachmentType = DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "bodyhygiene");

    /**
     * A holder with no stored value reads the default of 10, and Codec.INT lets the value be saved
     * with its holder.
     */
    public static final Supplier<AttachmentType<Integer>> bodyHygiene = attachmentType.register("bodyhygiene", () -> AttachmentType.builder(() -> 10).serialize(Codec.INT).build());
    /**
     * This uses the same pattern, with a default of 1500 when nothing has been stored yet.
     */
    public static final Supplier<AttachmentType<Integer>> bodyHygieneLimit = attachmentType.register("bodyhygienelimit", () -> AttachmentType.builder(() -> 1500).serialize(Codec.INT).build());

    public static void register(IEventBus modBus) {
        attachmentType.register(modBus);
    }
}
