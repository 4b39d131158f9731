/*
 * Network payload that carries an int amount and an operation kind, and applies the amount to a
 * player's hygiene limit. The stream codec writes the amount as a four-byte int, then the
 * operation's ordinal as a single byte. The handler defers its work through the payload context
 * and then calls PlayerBodyHygieneLimit for the context's player.
 */
package net.telterex.bodyhygiene.common.network.packet;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygieneLimit;
import net.telterex.bodyhygiene.common.network.TypeOperation;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import org.jetbrains.annotations.NotNull;

public record BodyHygieneSyncPacket(int num, TypeOperation typeOperation) implements CustomPacketPayload {

    public static final Type<BodyHygieneSyncPacket> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("bodyhygiene", "bodyhygiene_adds"));
    public static final StreamCodec<ByteBuf, BodyHygieneSyncPacket> STREAM_CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.INT,
                    BodyHygieneSyncPacket::num,
                    StreamCodec.of(
                            (buf, value) -> buf.writeByte(value.ordinal()),
                            buf -> readTypeOperation(buf)
                    ),
                    BodyHygieneSyncPacket::typeOperation,
                    BodyHygieneSyncPacket::new
            );

    /**
     * Rejects ordinals outside the enum with a DecoderException instead of an index error; e.g.
     * byte 3 fails against three constants. readByte is signed, so bytes above 127 arrive negative
     * and are rejected too.
     */
    private static TypeOperation readTypeOperation(ByteBuf buf) {
        final TypeOperation[] values = TypeOperation.values();
        final int ordinal = buf.readByte();
        if (ordinal < 0 || ordinal >= values.length)
            throw new DecoderException("Invalid type operation: " + ordinal);
        return values[ordinal];
    }

    public static void handle(BodyHygieneSyncPacket bodyHygieneSyncPacket, IPayloadContext context) {

        // enqueueWork runs the lambda later on the game's main thread, so player state is not
        // changed from the network thread.
        context.enqueueWork(
                () -> {
                    final Player player = context.player();

                    switch (bodyHygieneSyncPacket.typeOperation()) {
                        case add -> PlayerBodyHygieneLimit.add(player, bodyHygieneSyncPacket.num());
                        case sub -> PlayerBodyHygieneLimit.sub(player, bodyHygieneSyncPacket.num());
                    }
                }
        );
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
