package net.telterex.bodyhygiene.common;

import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygiene;
import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygieneLimit;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/**
 * This listener runs only on a dedicated server; on an integrated server the clone copy is not
 * performed here.
 */
@EventBusSubscriber(modid = "bodyhygiene", value = Dist.DEDICATED_SERVER)
public class EventServer {
    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event){
        // Non-death clones, such as returning from the End, are skipped.
        if(event.isWasDeath()){
            // Reviving the original before reading its attachments lets its stored data still be
            // read after death.
            event.getOriginal().revive();
            // The old values are set on the new player through set, which also sends them to its
            // client; the new player has no attachment of its own yet.
            event.getOriginal().getExistingData(AttachmentTypeRegister.bodyHygiene).ifPresent(old -> PlayerBodyHygiene.set((ServerPlayer) event.getEntity(), old));
            event.getOriginal().getExistingData(AttachmentTypeRegister.bodyHygieneLimit).ifPresent(old -> PlayerBodyHygieneLimit.set((ServerPlayer) event.getEntity(), old));
        }
    }
}
