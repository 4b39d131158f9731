/*
 * Checks hygiene syncing in a client game. Walking lowers the limit counter on both sides, but
 * only on every sixth tick and only when on the ground, moving, not sneaking and in survival. The
 * sync packet's decoder rejects bad operation bytes, jump-driven changes reach the client, and the
 * HUD draws one bar frame. boot sets the shared static fields once, and walk restores the walking
 * conditions before each test.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.netty.handler.codec.DecoderException;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import net.telterex.bodyhygiene.common.bodyhygiene.ClientBodyHygieneData;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneSyncPacket;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ClientTest {
    @TempDir
    static Path gameDir;
    private static Game game;
    private static ServerPlayer player;
    private static LocalPlayer local;

    @BeforeAll
    static void boot() {
        game = Game.client(gameDir);
        player = game.join("Dev");
        local = game.minecraft.player;
    }

    /**
     * Puts the player back into the walking state. The loop in the second test also calls it to
     * undo the condition broken in the previous round.
     */
    @BeforeEach
    void walk() {
        player.setGameMode(GameType.SURVIVAL);
        local.setOnGround(true);
        local.setShiftKeyDown(false);
        // An x speed of 0.2 counts as moving. The y of -0.08 alone, used below for standing still,
        // does not.
        local.setDeltaMovement(new Vec3(0.2, -0.08, 0));
    }

    private static int limit() {
        return player.getData(AttachmentTypeRegister.bodyHygieneLimit);
    }

    @Test
    void walkingCostsTheWalkingAmountEverySixthTickOnServerAndClient() {
        int before = limit();
        // Twelve ticks contain two sixth ticks, so the limit drops by two. The client copy must
        // match once the ticks end.
        game.tick(12);
        assertEquals(before - 2, limit());
        assertEquals(before - 2, ClientBodyHygieneData.getBodyHygieneLimit());
    }

    @Test
    void noWalkingCostWhenSneakingInTheAirStandingStillInCreativeOrBetweenSixthTicks() {
        int before = limit();
        // Each runnable breaks one walking condition: sneaking, leaving the ground, having no
        // horizontal speed, or creative mode. Six ticks under any one of them must leave the limit
        // unchanged.
        List<Runnable> conditions = List.of(() -> local.setShiftKeyDown(true), () -> local.setOnGround(false),
                () -> local.setDeltaMovement(new Vec3(0, -0.08, 0)), () -> player.setGameMode(GameType.CREATIVE));
        for (Runnable condition : conditions) {
            walk();
            condition.run();
            game.tick(6);
            assertEquals(before, limit());
        }
        // Aligns tickCount so that, after walk, five ticks cost nothing and the sixth costs
        // exactly one. This proves the charge falls only on sixth ticks.
        while (local.tickCount % 6 != 1) {
            game.tick();
        }
        walk();
        game.tick(5);
        assertEquals(before, limit());
        game.tick();
        assertEquals(before - 1, limit());
    }

    @Test
    void decodingATypeOperationOutsideTheEnumFails() {
        // Each buffer holds a valid int followed by an operation byte that lies outside the enum:
        // 3 is past the end and -1 is negative. Decoding must throw DecoderException.
        for (int operation : new int[]{3, -1}) {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
            buffer.writeInt(1);
            buffer.writeByte(operation);
            assertThrows(DecoderException.class, () -> BodyHygieneSyncPacket.STREAM_CODEC.decode(buffer));
        }
    }

    @Test
    void everyChangeOfHygieneAndLimitReachesTheClient() {
        int hygiene = player.getData(AttachmentTypeRegister.bodyHygiene);
        // The first jump checks only that the limit reached the client. Thirty-nine jumps in all
        // plus one tick take one point of hygiene, and both values must then match on the client.
        game.jump(player);
        assertEquals(limit(), ClientBodyHygieneData.getBodyHygieneLimit());
        for (int jump = 0; jump < 38; jump++) {
            game.jump(player);
        }
        game.tick();
        assertEquals(hygiene - 1, player.getData(AttachmentTypeRegister.bodyHygiene));
        assertEquals(hygiene - 1, ClientBodyHygieneData.getBodyHygiene());
        assertEquals(limit(), ClientBodyHygieneData.getBodyHygieneLimit());
    }

    @Test
    void hudDrawsTheBarFrameOfTheHygieneLevelAndNoReadoutByDefault() throws Exception {
        // Hygiene level 4 selects texture v 108. The sheet is 198 high, which holds eleven
        // 18-pixel frames, one per level from 0 to 10. The frame sits 100 right of centre and 20
        // above the bottom, and it must be the only draw, so no number readout appears.
        game.command("bodyhygiene Dev set 4", 2);
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("bodyhygiene", "textures/gui/game/bodyhygiene.png");
        assertEquals(List.of(new GuiGraphics.Blit(texture, Minecraft.GUI_WIDTH / 2 + 100, Minecraft.GUI_HEIGHT - 20, 0, 108, 6, 18, 6, 198)),
                game.minecraft.renderGui().draws);
        // Reads the real asset so the texture size given in the blit must match the file's 6 by
        // 198 pixels.
        BufferedImage image = ImageIO.read(ClientTest.class.getResource("/assets/bodyhygiene/" + texture.getPath()));
        assertEquals(List.of(6, 198), List.of(image.getWidth(), image.getHeight()));
    }
}
