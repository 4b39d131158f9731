/*
 * Uses the same pattern as the hygiene value, but for a separate limit attachment with its own
 * sync packet. Reads return 0 for dying players, sub clamps at 0, add caps at 3000, and set stores
 * the value as given. Every change that runs is sent to that player's client.
 */
package net.telterex.bodyhygiene.common.bodyhygiene;

import net.telterex.bodyhygiene.common.network.packet.BodyHygieneLimitDataSyncPacket;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.PacketDistributor;

public class PlayerBodyHygieneLimit {
    public static int get(ServerPlayer serverPlayer){
        if(serverPlayer.isDeadOrDying()) return 0;
        return serverPlayer.getData(AttachmentTypeRegister.bodyHygieneLimit);
    }
    public static void sub(Player player,int sub){
        if(player.isDeadOrDying()) return;
        int oldValue = player.getData(AttachmentTypeRegister.bodyHygieneLimit.get());
        // Floors at 0, so 100 minus 250 stores 0.
        int newValue = Math.max(oldValue - sub, 0);
        player.setData(AttachmentTypeRegister.bodyHygieneLimit.get(), newValue);
        // The ServerPlayer cast means these mutators only work on the logical server.
        PacketDistributor.sendToPlayer((ServerPlayer) player, new BodyHygieneLimitDataSyncPacket(newValue));
    }
    public static void add(Player player,int add){
        if(player.isDeadOrDying()) return;
        int oldValue = player.getData(AttachmentTypeRegister.bodyHygieneLimit.get());
        // Caps at 3000, so 2900 plus 200 stores 3000.
        int newValue = Math.min(oldValue + add, 3000);
        player.setData(AttachmentTypeRegister.bodyHygieneLimit.get(), newValue);
        PacketDistributor.sendToPlayer((ServerPlayer) player, new BodyHygieneLimitDataSyncPacket(newValue));
    }
    public static void set(Player player,int set){
        if(player.isDeadOrDying()) return;
        // Unclamped, unlike add and sub.
        player.setData(AttachmentTypeRegister.bodyHygieneLimit.get(), set);
        PacketDistributor.sendToPlayer((ServerPlayer) player, new BodyHygieneLimitDataSyncPacket(set));
    }
}
