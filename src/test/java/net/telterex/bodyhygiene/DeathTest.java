/*
 * Checks that hygiene and the limit counter carry over to the new ServerPlayer made on respawn
 * after death. It also checks that both sync packets were sent to that new player so its client
 * holds the same values.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneDataSyncPacket;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneLimitDataSyncPacket;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class DeathTest {
    @TempDir
    static Path gameDir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.server(gameDir);
    }

    @Test
    void aDeathCarriesHygieneAndLimitToTheRespawnedPlayer() {
        ServerPlayer player = game.join("Dying");
        player.setData(AttachmentTypeRegister.bodyHygiene.get(), 3);
        // Hygiene 3 differs from the starting 10, so a reset to the default on respawn would fail
        // the check.
        player.setData(AttachmentTypeRegister.bodyHygieneLimit.get(), 700);
        ServerPlayer respawned = game.respawn(player, true);
        assertEquals(3, respawned.getData(AttachmentTypeRegister.bodyHygiene));
        assertEquals(700, respawned.getData(AttachmentTypeRegister.bodyHygieneLimit));
        // containsAll ignores order and any other payloads sent during respawn.
        assertTrue(respawned.sentPayloads.containsAll(List.of(new BodyHygieneDataSyncPacket(3), new BodyHygieneLimitDataSyncPacket(700))));
    }
}
