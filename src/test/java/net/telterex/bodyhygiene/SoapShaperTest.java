/*
 * Drives soap shapers through clicks and ticks in one client game that all tests share, each at
 * its own block position so their shapers stay apart. The tests cover the full shaping path from
 * an empty block to a soap in hand, the menu and its screen drawing, spoiling when the ladle or
 * former is missing, and the two pads. They also cover the hint message, dropping a soap when the
 * inventory is full, the drops on breaking and the renderer's poses. The helpers read the facing,
 * change and spoiled block-state properties and the item handler's slots of the shaper at a
 * position.
 */
package net.telterex.bodyhygiene;

import static net.telterex.bodyhygiene.TestWorld.*;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.GuiGraphics.Blit;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.telterex.bodyhygiene.common.block.SoapShaperBlock;
import net.telterex.bodyhygiene.common.block.entity.SoapShaperBlockEntity;
import net.telterex.bodyhygiene.common.block.entity.container.SoapShaperMenu;
import net.telterex.bodyhygiene.common.block.entity.container.SoapShaperScreen;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class SoapShaperTest {
    @TempDir
    static Path gameDir;
    static Game game;
    /**
     * Shared player for the tests that check the client's screen, sounds and messages; the other
     * tests join a fresh player so its message list starts empty.
     */
    static ServerPlayer dev;

    @BeforeAll
    static void boot() {
        game = Game.client(gameDir);
        dev = game.join("Dev");
    }

    private static SoapShaperBlockEntity shaper(BlockPos pos) {
        return (SoapShaperBlockEntity) game.level.getBlockEntity(pos);
    }

    private static boolean spoiled(BlockPos pos) {
        return game.level.getBlockState(pos).getValue(SoapShaperBlock.spoiled);
    }

    private static int change(BlockPos pos) {
        return game.level.getBlockState(pos).getValue(SoapShaperBlock.change);
    }

    private static Item slot(BlockPos pos, int slot) {
        return shaper(pos).itemStackHandler.getStackInSlot(slot).getItem();
    }

    private static Item held(Player player) {
        return player.getItemInHand(InteractionHand.MAIN_HAND).getItem();
    }

    @Test
    void shapingADandelionSoapFromEmptyToTheSoapInHand() {
        ServerPlayer player = game.join("Shaper");
        BlockPos pos = new BlockPos(2, 0, 0);
        // Yaw 0 looks south, so the placed shaper faces north, back towards the player; the pad
        // and shape click points used below assume that facing.
        place(game, player, "bodyhygiene:soap_shaper", pos, 0);
        assertEquals(Direction.NORTH, game.level.getBlockState(pos).getValue(SoapShaperBlock.facing));
        assertEquals(0, change(pos));
        assertFalse(spoiled(pos));

        hold(player, stack("bodyhygiene:wooden_ladle", 1));
        // Pixel (7, 0, 10) is the ladle pad, slot 0, and (2, 0, 10) is the former pad, slot 1.
        click(game, player, pos, 7, 0, 10);
        assertEquals(item("bodyhygiene:wooden_ladle"), slot(pos, 0));
        hold(player, stack("bodyhygiene:soap_former", 1));
        click(game, player, pos, 2, 0, 10);
        assertEquals(item("bodyhygiene:soap_former"), slot(pos, 1));

        // Each bottle goes into its own slot and the hand gets an empty glass bottle back; oil and
        // then bleach raise change to 1 and 2.
        shape(game, player, pos, "bodyhygiene:oil_bottle");
        assertEquals(1, change(pos));
        assertEquals(item("bodyhygiene:oil_bottle"), slot(pos, 2));
        assertEquals(Items.GLASS_BOTTLE, held(player));
        shape(game, player, pos, "bodyhygiene:bleach_bottle");
        assertEquals(2, change(pos));
        assertEquals(item("bodyhygiene:bleach_bottle"), slot(pos, 3));
        assertEquals(Items.GLASS_BOTTLE, held(player));
        // The flower picks the recipe and puts its first progress item in slot 4 at change 3; two
        // empty-hand clicks then step it through progress_1 to the finished soap at change 5.
        shape(game, player, pos, "minecraft:dandelion");
        assertEquals(3, change(pos));
        assertEquals(item("bodyhygiene:dandelion_soap_progress"), slot(pos, 4));
        shape(game, player, pos, "minecraft:air");
        assertEquals(4, change(pos));
        assertEquals(item("bodyhygiene:dandelion_soap_progress_1"), slot(pos, 4));
        shape(game, player, pos, "minecraft:air");
        assertEquals(5, change(pos));
        assertEquals(item("bodyhygiene:dandelion_soap"), slot(pos, 4));

        // After 300 ticks a click still gets nothing and change stays 5; after 500 in all the soap
        // comes out and change returns to 0, so drying ends somewhere between the two.
        game.tick(300);
        shape(game, player, pos, "minecraft:air");
        assertEquals(5, change(pos));
        assertEquals(Items.AIR, held(player));
        game.tick(200);
        shape(game, player, pos, "minecraft:air");
        assertEquals(item("bodyhygiene:dandelion_soap"), held(player));
        assertEquals(0, change(pos));
        // Plain clicks neither send a message nor open a menu.
        assertTrue(player.messages.isEmpty());
        assertNull(player.containerMenu);
    }

    @Test
    void shiftClickingOpensTheMenuAndItsScreenDrawsTheDrying() {
        BlockPos pos = new BlockPos(0, 0, 2);
        shapeSoap(game, dev, pos, "minecraft:poppy");
        // Shift is held for this one click only, which opens the menu instead of shaping.
        dev.setShiftKeyDown(true);
        click(game, dev, pos, 8, 8, 8);
        dev.setShiftKeyDown(false);
        game.tick(400);

        assertInstanceOf(SoapShaperMenu.class, dev.containerMenu);
        SoapShaperScreen screen = assertInstanceOf(SoapShaperScreen.class, game.minecraft.screen);
        // The panel position matches centring the 176 by 166 panel on this 427 by 240 screen: (427
        // − 176) / 2 rounds down to 125, and (240 − 166) / 2 is 37.
        GuiGraphics graphics = new GuiGraphics(427, 240);
        screen.render(graphics, 0, 0, 0);
        // The four blits must come in exactly this order: panel, count gauge, wait gauge, progress
        // bar.
        ResourceLocation texture = ResourceLocation.fromNamespaceAndPath("bodyhygiene", "textures/gui/container/soap_shaper.png");
        // Panel at (125, 37); one soap is 2 px of the count gauge, the full wait 18 px, progress 101 of 200 is 10 of 21 px.
        assertEquals(List.of(new Blit(texture, 125, 37, 0, 0, 176, 166, 256, 256),
                new Blit(texture, 194, 105, 192, 0, 4, 2, 256, 256),
                new Blit(texture, 222, 81, 184, 0, 8, 18, 256, 256),
                new Blit(texture, 192, 81, 176, 0, 8, 10, 256, 256)), graphics.draws);
    }

    @Test
    void aShaperStuckWithoutItsLadleOrFormerSpoilsAfterTheWaitAndAClickResetsIt() {
        BlockPos pos = new BlockPos(-2, 0, 0);
        // The client's sound and message lists are shared by every test, so their sizes are noted
        // first and only what is added later is checked.
        List<Level.Sound> sounds = game.minecraft.level.sounds;
        List<Player.Message> messages = game.minecraft.player.messages;
        int heard = sounds.size();
        int shown = messages.size();
        place(game, dev, "bodyhygiene:soap_shaper", pos, 0);
        // Neither the ladle nor the former is in place, yet both bottles go in.
        shape(game, dev, pos, "bodyhygiene:oil_bottle", "bodyhygiene:bleach_bottle");
        game.tick(150);
        // Without the ladle, the empty-hand click after the flower does not advance, so change
        // stays 3.
        shape(game, dev, pos, "minecraft:dandelion", "minecraft:air");
        assertEquals(3, change(pos));
        hold(dev, stack("bodyhygiene:wooden_ladle", 1));
        // With the ladle placed, one click reaches change 4, but the second leaves it there while
        // the former is still missing.
        click(game, dev, pos, 7, 0, 10);
        shape(game, dev, pos, "minecraft:air", "minecraft:air");
        assertEquals(4, change(pos));
        // 149 ticks leave it unspoiled and the 150th spoils it, so the wait after these clicks is
        // exactly 150 ticks.
        game.tick(149);
        assertFalse(spoiled(pos));
        game.tick();
        assertTrue(spoiled(pos));

        // A click on a spoiled shaper resets it: change 0, no recipe, slots 2 to 4 emptied, one
        // refusal sound and one action-bar message.
        shape(game, dev, pos, "minecraft:air");
        assertEquals(0, change(pos));
        assertFalse(spoiled(pos));
        assertNull(shaper(pos).getSoapShaperBlockRecipe());
        assertEquals(List.of(Items.AIR, Items.AIR, Items.AIR), List.of(slot(pos, 2), slot(pos, 3), slot(pos, 4)));
        assertEquals(List.of(SoundEvents.VILLAGER_NO), sounds.subList(heard, sounds.size()).stream().map(Level.Sound::sound).toList());
        assertEquals(1, messages.size() - shown);
        assertEquals("The soap has spoiled", messages.getLast().text().getString());
        assertTrue(messages.getLast().actionBar());
    }

    @Test
    void thePadsRefuseEachOthersItemTakeOneOfAStackAndGiveItBackToAnEmptyHand() {
        ServerPlayer player = game.join("Taker");
        BlockPos pos = new BlockPos(0, 0, -2);
        place(game, player, "bodyhygiene:soap_shaper", pos, 0);
        // Each pad refuses the other's tool, so these first two clicks leave both slots empty.
        hold(player, stack("bodyhygiene:soap_former", 1));
        click(game, player, pos, 7, 0, 10);
        hold(player, stack("bodyhygiene:wooden_ladle", 1));
        click(game, player, pos, 2, 0, 10);
        assertEquals(List.of(Items.AIR, Items.AIR), List.of(slot(pos, 0), slot(pos, 1)));
        // From a stack of three, each pad takes just one, leaving two in hand.
        hold(player, stack("bodyhygiene:wooden_ladle", 3));
        click(game, player, pos, 7, 0, 10);
        hold(player, stack("bodyhygiene:soap_former", 3));
        click(game, player, pos, 2, 0, 10);
        assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
        assertEquals(List.of(1, 1), List.of(shaper(pos).itemStackHandler.getStackInSlot(0).getCount(), shaper(pos).itemStackHandler.getStackInSlot(1).getCount()));

        // An empty-hand click on a pad gives its single tool back and empties that slot.
        hold(player, ItemStack.EMPTY);
        click(game, player, pos, 7, 0, 10);
        assertEquals(item("bodyhygiene:wooden_ladle"), held(player));
        hold(player, ItemStack.EMPTY);
        click(game, player, pos, 2, 0, 10);
        assertEquals(item("bodyhygiene:soap_former"), held(player));
        assertEquals(List.of(Items.AIR, Items.AIR), List.of(slot(pos, 0), slot(pos, 1)));
    }

    @Test
    void aClickWithAnItemThatMovesNothingShowsTheHint() {
        ServerPlayer player = game.join("Hinted");
        BlockPos pos = new BlockPos(2, 0, 2);
        place(game, player, "bodyhygiene:soap_shaper", pos, 0);
        // An empty hand and then a dandelion on an empty shaper move nothing, and the two clicks
        // together leave exactly one hint on the action bar.
        shape(game, player, pos, "minecraft:air", "minecraft:dandelion");
        assertEquals(0, change(pos));
        assertEquals(1, player.messages.size());
        assertEquals("This item does not go here", player.messages.getFirst().text().getString());
        assertTrue(player.messages.getFirst().actionBar());
    }

    @Test
    void aFinishedSoapThatFindsNoRoomDropsAtThePlayer() {
        ServerPlayer player = game.join("Packed");
        BlockPos pos = new BlockPos(-4, 0, 2);
        shapeSoap(game, player, pos, "minecraft:dandelion");
        game.tick(500);
        // Every main inventory slot, the held one included, gets a full stack of poppies, so the
        // soap finds no room.
        player.getInventory().items.replaceAll(held -> stack("minecraft:poppy", 64));
        int before = game.level.drops.size();
        // The same point that shape() clicks, here with the held poppy stack.
        click(game, player, pos, 12, 3.75, 10);
        assertEquals(0, change(pos));
        assertEquals(List.of(item("bodyhygiene:dandelion_soap")),
                game.level.drops.subList(before, game.level.drops.size()).stream().map(drop -> drop.stack().getItem()).toList());
    }

    @Test
    void breakingDropsTheShaperAndSlotsZeroToThree() {
        ServerPlayer player = game.join("Breaker");
        BlockPos pos = new BlockPos(-2, 0, 2);
        // Broken at change 5, the shaper drops slots 0 to 3 and then itself, in that order; the
        // finished soap in slot 4 is not among the drops.
        shapeSoap(game, player, pos, "minecraft:dandelion");
        int before = game.level.drops.size();
        game.breakBlock(player, pos);
        assertEquals(List.of(item("bodyhygiene:wooden_ladle"), item("bodyhygiene:soap_former"), item("bodyhygiene:oil_bottle"), item("bodyhygiene:bleach_bottle"), item("bodyhygiene:soap_shaper")),
                game.level.drops.subList(before, game.level.drops.size()).stream().map(drop -> drop.stack().getItem()).toList());
    }

    @Test
    void theRendererDrawsTheLadleTheFormerAndTheSoapPosedForNorthAtChangeFive() {
        ServerPlayer player = game.join("Viewer");
        BlockPos pos = new BlockPos(2, 0, -2);
        shapeSoap(game, player, pos, "minecraft:dandelion");
        // The item renderer keeps every render, so only those added by this call are checked.
        List<ItemRenderer.Render> renders = game.minecraft.getItemRenderer().renders;
        int before = renders.size();
        game.minecraft.renderBlockEntity(shaper(pos));
        List<ItemRenderer.Render> drawn = renders.subList(before, renders.size());
        assertEquals(List.of(item("bodyhygiene:wooden_ladle"), item("bodyhygiene:soap_former"), item("bodyhygiene:dandelion_soap")),
                drawn.stream().map(render -> render.stack().getItem()).toList());
        // Each translation is the facing's offset times the scale: 0.375 for the mold, 0.61 for the stick and the upright soap.
        float[][] offsets = {{0.43125f, 0.01125f, 0.65625f}, {0.244f, 0.1342f, 0.61f}, {0.41785f, 0.305f, 0.39162f}};
        for (int i = 0; i < 3; i++) {
            Vector3f at = drawn.get(i).pose().getTranslation(new Vector3f());
            // Each axis of the translation is compared within 1e-4.
            assertArrayEquals(offsets[i], new float[] {at.x, at.y, at.z}, 1e-4f);
        }
    }
}
