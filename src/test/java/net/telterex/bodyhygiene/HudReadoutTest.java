/*
 * Checks that turning on the HUD bar in the config makes the client draw the hygiene value and its
 * counter as text at the configured offset. The config is written before the client starts. A
 * player then joins and jumps once, and the draws recorded in one GUI render are searched for the
 * expected text.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class HudReadoutTest {
    @TempDir
    static Path gameDir;
    private static Game game;

    @BeforeAll
    static void boot() throws Exception {
        Path config = gameDir.resolve("config/bodyhygiene/common.toml");
        Files.createDirectories(config.getParent());
        Files.writeString(config, """
                [player]
                jump = 50

                [hud]
                barLevel = true
                barLevelX = -60
                barLevelY = -40
                """);
        game = Game.client(gameDir);
    }

    @Test
    void readoutShowsHygieneAndLimitWhenTheConfigTurnsItOn() {
        ServerPlayer player = game.join("Dev");
        game.jump(player);
        var draws = game.minecraft.renderGui().draws;
        // A joining player starts at 10 and 1500, so the configured jump of 50 leaves 1450. The
        // expected position applies the -60 and -40 offsets to the screen's horizontal centre and
        // bottom edge.
        assertTrue(draws.contains(new GuiGraphics.Text("Variable: 10-1450", Minecraft.GUI_WIDTH / 2 - 60, Minecraft.GUI_HEIGHT - 40, 0x163A89)), draws::toString);
    }
}
