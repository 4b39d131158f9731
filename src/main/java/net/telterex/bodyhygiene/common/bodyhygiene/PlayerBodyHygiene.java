package net.telterex.bodyhygiene.common.bodyhygiene;

import net.telterex.bodyhygiene.common.network.packet.BodyHygieneDataSyncPacket;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlayerBodyHygiene {
    public static int get(ServerPlayer serverPlayer){
        // A dying player reads as 0 rather than the stored attachment value.
        if(serverPlayer.isDeadOrDying()) return 0;
        return serverPlayer.getData(AttachmentTypeRegister.bodyHygiene);
    }
    public static void sub(Player player,int sub){
        if(player.isDeadOrDying()) return;
        int oldValue = player.getData(AttachmentTypeRegister.bodyHygiene.get());
        // Clamped at 0, so 2 minus 3 stores 0.
        int newValue = Math.max(oldValue - sub, 0);
        player.setData(AttachmentTypeRegister.bodyHygiene.get(), newValue);
        // The cast needs a server-side ServerPlayer; any other Player throws ClassCastException.
        PacketDistributor.sendToPlayer((ServerPlayer) player, new BodyHygieneDataSyncPacket(newValue));
    }
    public static void add(Player player,int add){
        if(player.isDeadOrDying()) return;
        int oldValue = player.getData(AttachmentTypeRegister.bodyHygiene.get());
        // Capped at 10, so 8 plus 5 stores 10.
        int newValue = Math.min(oldValue + add, 10);
        player.setData(AttachmentTypeRegister.bodyHygiene.get(), newValue);
        PacketDistributor.sendToPlayer((ServerPlayer) player, new BodyHygieneDataSyncPacket(newValue));
    }
    public static void set(Player player,int set){
        if(player.isDeadOrDying()) return;
        // No clamping here, so the caller decides the range.
        player.setData(AttachmentTypeRegister.bodyHygiene.get(), set);
        PacketDistributor.sendToPlayer((ServerPlayer) player, new BodyHygieneDataSyncPacket(set));
    }
}
