/*
 * Moves the player's hygiene value from the server to the client as one int payload. The stream
 * codec writes and reads a single four-byte integer. handle then queues the store into
 * ClientBodyHygieneData. TYPE ties the payload to its registration and is what type() reports.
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
 * Carries the player's hygiene level from the server to the client.
 */
public record BodyHygieneDataSyncPacket(int bodyHygiene) implements CustomPacketPayload {

    public static final Type<BodyHygieneDataSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("bodyhygiene", "bodyhygiene_data"));
    /**
     * The encoder and decoder must stay symmetric: one writeInt matched by one readInt. Any added
     * field needs a write and a read in the same order on both sides.
     */
    public static final StreamCodec<ByteBuf, BodyHygieneDataSyncPacket> STREAM_CODEC =
            StreamCodec.of(
                    (buf, value) -> buf.writeInt(value.bodyHygiene()),
                    buf -> new BodyHygieneDataSyncPacket(buf.readInt())
            );

    public static void handle(BodyHygieneDataSyncPacket bodyHygieneDataSyncPacket, IPayloadContext context) {
        // enqueueWork defers the write so the client value is set on the game's main thread rather
        // than on the network thread that decoded the packet.
        context.enqueueWork(() -> ClientBodyHygieneData.setBodyHygiene(bodyHygieneDataSyncPacket.bodyHygiene()));
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
