/*
 * Registers, on the mod event bus, the three network payloads that carry hygiene and limit values
 * between client and server. Each payload is registered for both directions with its type and
 * stream codec. Each handler forwards to that packet class's static handle method.
 */
package net.telterex.bodyhygiene.common;

import net.telterex.bodyhygiene.common.network.packet.BodyHygieneDataSyncPacket;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneLimitDataSyncPacket;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneSyncPacket;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

@EventBusSubscriber(modid = "bodyhygiene", bus = EventBusSubscriber.Bus.MOD)
public class EventBus {
    @SubscribeEvent
    public static void register(RegisterPayloadHandlersEvent event) {
        // The string passed to registrar serves as the network protocol version, and both sides
        // must register the same one.
        PayloadRegistrar payloadRegistrar = event.registrar("bodyhygiene");
        // Bidirectional registration lets either side send this payload, and the same handle
        // method receives it on whichever side it arrives.
        payloadRegistrar.playBidirectional(BodyHygieneDataSyncPacket.TYPE, BodyHygieneDataSyncPacket.STREAM_CODEC, (payload, context) -> BodyHygieneDataSyncPacket.handle(payload, context));
        payloadRegistrar.playBidirectional(BodyHygieneLimitDataSyncPacket.TYPE, BodyHygieneLimitDataSyncPacket.STREAM_CODEC, (payload, context) -> BodyHygieneLimitDataSyncPacket.handle(payload, context));
        payloadRegistrar.playBidirectional(BodyHygieneSyncPacket.TYPE, BodyHygieneSyncPacket.STREAM_CODEC, (payload, context) -> BodyHygieneSyncPacket.handle(payload, context));
    }
}
