/*
 * Boots a server, shapes a poppy soap up to its drying stage and lets it dry for a while, then
 * saves and reloads the world. It checks that the shaper's slots, recipe and progress come back,
 * and that it still finishes and hands out its soap.
 */
package net.telterex.bodyhygiene;

import static net.telterex.bodyhygiene.TestWorld.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.telterex.bodyhygiene.common.block.SoapShaperBlock;
import net.telterex.bodyhygiene.common.block.entity.SoapShaperBlockEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class SoapShaperReloadTest {
    @TempDir
    static Path gameDir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.server(gameDir);
    }

    @Test
    void aShaperSavedWhileDryingComesBackWithItsRecipeAndGivesItsSoap() {
        BlockPos pos = new BlockPos(1, 0, 1);
        shapeSoap(game, game.join("Saver"), pos, "minecraft:poppy");
        game.tick(350);
        game.saveAndReload();

        // Fetched after the reload, so this is the block entity read back from the save.
        SoapShaperBlockEntity shaper = (SoapShaperBlockEntity) game.level.getBlockEntity(pos);
        assertEquals(List.of(item("bodyhygiene:wooden_ladle"), item("bodyhygiene:soap_former"), item("bodyhygiene:oil_bottle"), item("bodyhygiene:bleach_bottle"), item("bodyhygiene:poppy_soap")),
                IntStream.range(0, 5).mapToObj(slot -> shaper.itemStackHandler.getStackInSlot(slot).getItem()).toList());
        assertTrue(shaper.getItemNull());
        // Progress 51 of 200 comes back; the wait counter starts again from 0.
        assertEquals(List.of(51, 200, 0), IntStream.range(0, 3).mapToObj(shaper.getContainerData()::get).toList());
        assertEquals(item("bodyhygiene:poppy_soap"), shaper.getSoapShaperBlockRecipe().getResultItem().getItem());

        // The player from before the reload is looked up again from the level rather than reused.
        ServerPlayer player = game.level.players().getFirst();
        // 350 ticks before the save plus 450 here make 800 in all, after which an empty-hand click
        // takes the soap and change returns to 0.
        game.tick(450);
        shape(game, player, pos, "minecraft:air");
        assertEquals(item("bodyhygiene:poppy_soap"), player.getItemInHand(InteractionHand.MAIN_HAND).getItem());
        assertEquals(0, game.level.getBlockState(pos).getValue(SoapShaperBlock.change));
    }
}
