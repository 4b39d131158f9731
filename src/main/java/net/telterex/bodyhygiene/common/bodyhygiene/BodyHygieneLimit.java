/*
 * On each server-side player tick, reads the player's hygiene limit counter and, when it sits
 * exactly at 0 or 3000, recentres it at 1500 while moving hygiene one point down or up.
 */
package net.telterex.bodyhygiene.common.bodyhygiene;

import net.telterex.bodyhygiene.common.network.TypeOperation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge registers the static handler below on the mod's event bus.
 */
@Mod.EventBusSubscriber(modid = "bodyhygiene")
class BodyHygieneLimit {
    // When the limit counter runs out at either end, reset it to the middle and shift hygiene by one point.
    @SubscribeEvent
    public static void onPlayerLimit(TickEvent.PlayerTickEvent event) {
        // Client-side ticks fail this check and do nothing.
        if (event.player instanceof ServerPlayer playerServer) {
          int maxHygieneLimit = PlayerBodyHygiene.getBodyHygieneLimit(playerServer);
            // Only the exact value triggers; e.g. 0 becomes 1500 and hygiene drops by one.
            if (maxHygieneLimit == 0) {
                PlayerBodyHygiene.changeBodyHygieneLimit(playerServer,1500,TypeOperation.set);
                PlayerBodyHygiene.changeBodyHygiene(playerServer,1,TypeOperation.sub);
            }
            // Compares the value read before any reset, so at most one branch runs per tick.
            if (maxHygieneLimit == 3000) {
                PlayerBodyHygiene.changeBodyHygieneLimit(playerServer,1500,TypeOperation.set);
                PlayerBodyHygiene.changeBodyHygiene(playerServer,1,TypeOperation.add);
            }
        }
    }
}
