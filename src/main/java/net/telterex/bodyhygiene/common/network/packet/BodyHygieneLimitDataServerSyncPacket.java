/*
 * Works like the hygiene sync packet but targets the hygiene limit. A number and an operation
 * travel to the server, the sender's limit is added to, reduced or set, and the new limit returns
 * to that player in a BodyHygieneLimitDataSyncPacket. On the wire it is two ints: the number
 * first, then the operation's ordinal.
 */
package net.telterex.bodyhygiene.common.network.packet;

import java.util.function.Supplier;

import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygieneLimit;
import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygieneProvider;
import net.telterex.bodyhygiene.common.network.TypeOperation;
import net.telterex.bodyhygiene.common.register.MessageRegister;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class BodyHygieneLimitDataServerSyncPacket {

    private final int number;
    private final TypeOperation typeOperation;

    public BodyHygieneLimitDataServerSyncPacket(int number, TypeOperation typeOperation){
        this.number = number;
        this.typeOperation = typeOperation;
    }

    public BodyHygieneLimitDataServerSyncPacket(FriendlyByteBuf friendlyByteBuf){
        this.number = friendlyByteBuf.readInt();
        int ordinal = friendlyByteBuf.readInt();
        TypeOperation[] operations = TypeOperation.values();
        // The read bounds-checks the ordinal: a value of -1, or one at or past values().length,
        // gives null, which handle treats as a packet to ignore.
        this.typeOperation = ordinal >= 0 && ordinal < operations.length ? operations[ordinal] : null;
    }

    public void toBytes(FriendlyByteBuf friendlyByteBuf){
        friendlyByteBuf.writeInt(this.number);
        // Writes the enum ordinal, so the sender and the receiver must declare TypeOperation in
        // the same order.
        friendlyByteBuf.writeInt(this.typeOperation.ordinal());
    }

    public void handle(Supplier<NetworkEvent.Context> supplier){
        NetworkEvent.Context context = supplier.get();
        // The sender is taken from the context outside the queued task; a null sender skips all
        // work.
        ServerPlayer serverPlayer = context.getSender();
        // The update is queued for the main server thread instead of running on the network thread
        // that decoded the packet.
        context.enqueueWork(() -> {
            if(serverPlayer != null && this.typeOperation != null){
                PlayerBodyHygieneLimit playerBodyHygieneLimit = serverPlayer.getCapability(PlayerBodyHygieneProvider.bodyHygieneLimit).orElse(null);
                switch (this.typeOperation){
                    case add -> playerBodyHygieneLimit.add(this.number);
                    case sub -> playerBodyHygieneLimit.sub(this.number);
                    case set -> playerBodyHygieneLimit.set(this.number);
                }
                // Sends the limit as it stands after the switch back to the same player.
                MessageRegister.sendToPlayer(new BodyHygieneLimitDataSyncPacket(playerBodyHygieneLimit.get()), serverPlayer);
            }
        });
    }
}
