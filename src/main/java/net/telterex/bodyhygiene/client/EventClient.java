/*
 * Client game-bus listener that reports walking to the server as a hygiene subtraction while a
 * survival player walks on the ground. The tick gate and every movement check run client-side
 * before any packet is sent.
 */
package net.telterex.bodyhygiene.client;

import net.telterex.bodyhygiene.BodyHygiene;
import net.telterex.bodyhygiene.common.ConfigurationServer;
import net.telterex.bodyhygiene.common.Event;
import net.telterex.bodyhygiene.common.network.TypeOperation;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneSyncPacket;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@EventBusSubscriber(modid = BodyHygiene.modId, value = Dist.CLIENT)
public class EventClient {

    @SubscribeEvent
    public static void onPlayerWalking(PlayerTickEvent.Pre event) {
        Player player = event.getEntity();
        // tickCount % 6 limits sending to one packet every six ticks. Standing in a shower,
        // sneaking, being airborne or standing still each skip the packet, and any horizontal
        // velocity above zero counts as walking.
        if (
                player.tickCount % 6 == 0 && Event.isSurvivalClient(player)
                        && !Event.onPlayerShower(player)
                        && (player.getDeltaMovement().horizontalDistance() > 0)
                        && !player.isShiftKeyDown()
                        && player.onGround()
        ) {
            // The configured walking amount is sent to the server as a subtraction; the server
            // applies the change.
            PacketDistributor.sendToServer(new BodyHygieneSyncPacket(ConfigurationServer.walking.get(), TypeOperation.sub));
        }
    }


}
