/*
 * Runs the bodyhygiene command on a server with two joined players, Dev and Alex. It checks that
 * the command sets only the named player's hygiene and sends them the new value, needs permission
 * level 2, accepts only 0 to 10, and suggests those numbers. Hygiene starts at 10. Any test that
 * changes Dev ends by setting him back to 10 because the other tests expect that value.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneDataSyncPacket;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class CommandTest {
    @TempDir
    static Path gameDir;
    private static Game game;
    private static ServerPlayer dev;
    private static ServerPlayer alex;

    @BeforeAll
    static void boot() {
        game = Game.server(gameDir);
        dev = game.join("Dev");
        alex = game.join("Alex");
    }

    private static int hygiene(ServerPlayer player) {
        return player.getData(AttachmentTypeRegister.bodyHygiene);
    }

    /**
     * Parses the partial line at the given permission level, waits on the completion future with
     * join, and returns only the suggestion texts.
     */
    private static List<String> suggestions(String line, int permissionLevel) {
        var parse = game.commands.parse(line, new CommandSourceStack(game.level, permissionLevel));
        return game.commands.getCompletionSuggestions(parse).join().getList().stream().map(Suggestion::getText).toList();
    }

    @Test
    void anOperatorSetsTheNamedPlayersHygieneAndItIsSentToThem() throws CommandSyntaxException {
        // Level 2 is enough. The last payload sent to Alex must carry 4, while Dev keeps 10.
        game.command("bodyhygiene Alex set 4", 2);
        assertEquals(4, hygiene(alex));
        assertEquals(new BodyHygieneDataSyncPacket(4), alex.sentPayloads.getLast());
        assertEquals(10, hygiene(dev));
    }

    @Test
    void belowLevelTwoTheCommandIsNeitherRunNorSuggested() {
        // At level 1 the command does not exist for the source. Running it throws and leaves Dev
        // at 10, and "bodyh" completes to nothing, though it does complete at level 2.
        assertThrows(CommandSyntaxException.class, () -> game.command("bodyhygiene Dev set 3", 1));
        assertEquals(10, hygiene(dev));
        assertEquals(List.of(), suggestions("bodyh", 1));
        assertEquals(List.of("bodyhygiene"), suggestions("bodyh", 2));
    }

    @Test
    void aNumberOutsideZeroToTenOrAnUnknownPlayerIsRefused() throws CommandSyntaxException {
        // 11, -1 and an unknown player each throw even at level 4 and leave Dev at 10. The bounds
        // 0 and 10 themselves are accepted.
        for (String line : List.of("bodyhygiene Dev set 11", "bodyhygiene Dev set -1", "bodyhygiene Steve set 3")) {
            assertThrows(CommandSyntaxException.class, () -> game.command(line, 4), line);
            assertEquals(10, hygiene(dev), line);
        }
        game.command("bodyhygiene Dev set 0", 4);
        assertEquals(0, hygiene(dev));
        game.command("bodyhygiene Dev set 10", 4);
        assertEquals(10, hygiene(dev));
    }

    @Test
    void suggestsZeroToTenWhileTypingTheNumber() {
        // After "set " the suggestions are the strings 0 through 10 in ascending order.
        assertEquals(IntStream.rangeClosed(0, 10).mapToObj(String::valueOf).toList(), suggestions("bodyhygiene Dev set ", 2));
    }
}
