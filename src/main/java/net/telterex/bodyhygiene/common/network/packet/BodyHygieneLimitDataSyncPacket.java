/*
 * Carries the limit counter, the value that walking and jumping lower, from the server to the
 * client as one int. It uses the same shape as the hygiene packet: a one-int codec, a handler that
 * queues the client-side store, and a TYPE returned by type().
 */
package net.telterex.bodyhygiene.common.network.packet;

import io.netty.buffer.ByteBuf;

import net.telterex.bodyhygiene.common.bodyhygiene.ClientBodyHygieneData;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

/**
 * Carries the player's limit counter from the server to the client.
 */
public record BodyHygieneLimitDataSyncPacket(int bodyHygieneLimit) implements CustomPacketPayload {

    /**
     * The path must differ from the hygiene packet's "bodyhygiene_data" so the two payloads are
     * told apart at registration and on receipt.
     */
    public static final Type<BodyHygieneLimitDataSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("bodyhygiene", "bodyhygiene_limit_data"));
    /**
     * Exactly one writeInt and one readInt. Changing either side alone shifts every later read.
     */
    public static final StreamCodec<ByteBuf, BodyHygieneLimitDataSyncPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, value) -> buf.writeInt(value.bodyHygieneLimit()),
                    buf -> new BodyHygieneLimitDataSyncPacket(buf.readInt())
            );

    public static void handle(BodyHygieneLimitDataSyncPacket bodyHygieneLimitDataSyncPacket, IPayloadContext context) {
        // The store runs through enqueueWork so ClientBodyHygieneData changes on the main thread,
        // not while the network thread is still handling the packet.
        context.enqueueWork(() -> ClientBodyHygieneData.setBodyHygieneLimit(bodyHygieneLimitDataSyncPacket.bodyHygieneLimit()));
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
