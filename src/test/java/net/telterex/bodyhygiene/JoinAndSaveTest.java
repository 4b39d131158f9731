/*
 * Checks the values a player gets on first join, and that changed values survive a save and reload
 * and are sent back to the client. The Dev player from boot is the one whose client-side copies
 * the second test reads.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.telterex.bodyhygiene.common.bodyhygiene.ClientBodyHygieneData;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneDataSyncPacket;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneLimitDataSyncPacket;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class JoinAndSaveTest {
    @TempDir
    static Path gameDir;
    static Game game;
    static ServerPlayer client;

    @BeforeAll
    static void boot() {
        game = Game.client(gameDir);
        client = game.join("Dev");
    }

    @Test
    void aNewPlayerJoinsAt10And1500AndIsSentBoth() {
        ServerPlayer player = game.join("Newcomer");
        assertEquals(10, player.getData(AttachmentTypeRegister.bodyHygiene));
        assertEquals(1500, player.getData(AttachmentTypeRegister.bodyHygieneLimit));
        // The join sends exactly two payloads, hygiene first and the counter second, and nothing
        // else.
        assertEquals(List.of(new BodyHygieneDataSyncPacket(10), new BodyHygieneLimitDataSyncPacket(1500)), player.sentPayloads);
    }

    @Test
    void savedValuesAreLoadedBackAndReachTheClientOnJoin() {
        client.setData(AttachmentTypeRegister.bodyHygiene.get(), 4);
        client.setData(AttachmentTypeRegister.bodyHygieneLimit.get(), 700);
        game.saveAndReload();
        // Dev is found again by name among the level's players, so the checks read whichever
        // player the reload put in the level.
        ServerPlayer player = game.level.players().stream().filter(online -> online.getScoreboardName().equals("Dev")).findFirst().orElseThrow();
        assertEquals(4, player.getData(AttachmentTypeRegister.bodyHygiene));
        assertEquals(700, player.getData(AttachmentTypeRegister.bodyHygieneLimit));
        // The client copies hold the reloaded values, not the join defaults.
        assertEquals(4, ClientBodyHygieneData.getBodyHygiene());
        assertEquals(700, ClientBodyHygieneData.getBodyHygieneLimit());
    }
}
