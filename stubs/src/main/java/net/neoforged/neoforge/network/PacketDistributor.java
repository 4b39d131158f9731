// Stand-in for NeoForge's PacketDistributor: sends a payload to the other side.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

import standin.Network;

public class PacketDistributor {
    public static void sendToServer(CustomPacketPayload payload) {
        Network.toServer(payload);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Network.toClient(player, payload);
    }
}
