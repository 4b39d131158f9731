/*
 * Carries a number and an operation to the server. There the sender's stored hygiene value is
 * added to, reduced or set, and the result is sent back to that player in a
 * BodyHygieneDataSyncPacket. On the wire the packet is two ints: the number, then the operation's
 * ordinal.
 */
package net.telterex.bodyhygiene.common.network.packet;

import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygiene;
import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygieneProvider;
import net.telterex.bodyhygiene.common.network.TypeOperation;
import net.telterex.bodyhygiene.common.register.MessageRegister;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BodyHygieneDataServerSyncPacket {

    private final int number;
    private final TypeOperation typeOperation;

    public BodyHygieneDataServerSyncPacket(int number, TypeOperation typeOperation){
        this.number = number;
        this.typeOperation = typeOperation;
    }

    public BodyHygieneDataServerSyncPacket(FriendlyByteBuf friendlyByteBuf){
        this.number = friendlyByteBuf.readInt();
        int ordinal = friendlyByteBuf.readInt();
        TypeOperation[] operations = TypeOperation.values();
        // An ordinal outside TypeOperation's range, such as -1, becomes null, and handle then
        // drops the packet.
        this.typeOperation = ordinal >= 0 && ordinal < operations.length ? operations[ordinal] : null;
    }

    public void toBytes(FriendlyByteBuf friendlyByteBuf){
        friendlyByteBuf.writeInt(this.number);
        // Encoding the ordinal ties the wire format to TypeOperation's declaration order, so
        // reordering the enum changes what sent packets mean.
        friendlyByteBuf.writeInt(typeOperation.ordinal());
    }

    public void handle(Supplier<NetworkEvent.Context> supplier){
        NetworkEvent.Context context = supplier.get();
        // The sender is read before the work is queued; it is null when no player sent the packet,
        // and the lambda then does nothing.
        ServerPlayer serverPlayer = context.getSender();
        // enqueueWork runs the lambda on the main server thread, so the capability is changed
        // there rather than on the network thread.
        context.enqueueWork(() -> {
            if(serverPlayer != null && this.typeOperation != null){
                PlayerBodyHygiene playerBodyHygiene = serverPlayer.getCapability(PlayerBodyHygieneProvider.bodyHygiene).orElse(null);
                switch (this.typeOperation){
                    case add -> playerBodyHygiene.add(this.number);
                    case sub -> playerBodyHygiene.sub(this.number);
                    case set -> playerBodyHygiene.set(this.number);
                }
                // The reply carries the value after the operation, so the player receives the
                // server's result.
                MessageRegister.sendToPlayer(new BodyHygieneDataSyncPacket(playerBodyHygiene.get()), serverPlayer);
            }
        });
    }
}
