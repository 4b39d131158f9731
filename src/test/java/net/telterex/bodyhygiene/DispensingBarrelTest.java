/*
 * Drives the dispensing barrel in a client game. It covers filling through lid clicks, brewing,
 * tapping the result into a bottle, taking items back with sneak clicks, the refusal message,
 * drops on breaking, the menu screen, and the block entity renderer. Slot roles seen here: 0 holds
 * what the tap gives, 1 paper, 2 the ingredient, 3 water, 4 the brewed result. Each test uses its
 * own block position so barrels from different tests stay apart.
 */
package net.telterex.bodyhygiene;

import static net.telterex.bodyhygiene.TestWorld.click;
import static net.telterex.bodyhygiene.TestWorld.fillBarrel;
import static net.telterex.bodyhygiene.TestWorld.hold;
import static net.telterex.bodyhygiene.TestWorld.item;
import static net.telterex.bodyhygiene.TestWorld.place;
import static net.telterex.bodyhygiene.TestWorld.stack;
import static net.telterex.bodyhygiene.TestWorld.tapBottle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.telterex.bodyhygiene.common.block.DispensingBarrelBlock;
import net.telterex.bodyhygiene.common.block.entity.DispensingBarrelBlockEntity;
import net.telterex.bodyhygiene.common.block.entity.container.DispensingBarrelMenu;
import net.telterex.bodyhygiene.common.block.entity.container.DispensingBarrelScreen;

import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class DispensingBarrelTest {
    private static final String ASH = "bodyhygiene:ash";
    private static final ResourceLocation TEXTURE = ResourceLocation.parse("bodyhygiene:textures/gui/container/dispensing_barrel.png");

    @TempDir
    static Path gameDir;
    static Game game;
    static ServerPlayer dev;

    @BeforeAll
    static void boot() {
        game = Game.client(gameDir);
        dev = game.join("Dev");
    }

    private static DispensingBarrelBlockEntity barrel(BlockPos pos) {
        return (DispensingBarrelBlockEntity) game.level.getBlockEntity(pos);
    }

    private static ItemStack slot(BlockPos pos, int slot) {
        return barrel(pos).itemStackHandler.getStackInSlot(slot);
    }

    private static int stage(BlockPos pos) {
        return game.level.getBlockState(pos).getValue(DispensingBarrelBlock.change);
    }

    /**
     * Clicks near the top of the block, at height 15.75, which the barrel treats as the lid.
     */
    private static void lid(ServerPlayer player, BlockPos pos) {
        click(game, player, pos, 8, 15.75, 10);
    }

    /**
     * Sums counts over the whole main inventory, so stacks split across slots add up.
     */
    private static int count(ServerPlayer player, String id) {
        return player.getInventory().items.stream().filter(held -> held.is(item(id))).mapToInt(ItemStack::getCount).sum();
    }

    @Test
    void barrelBrewsBleachAndTapsItIntoABottle() {
        ServerPlayer player = game.join("Brewer");
        BlockPos pos = new BlockPos(0, 0, 10);
        // After fillBarrel the barrel faces north at stage 2 and holds paper, four ash and a water
        // bucket. The player keeps the empty bucket, and the bucket-empty sound was played last.
        fillBarrel(game, player, pos, ASH);

        assertEquals(Direction.NORTH, game.level.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING));
        assertEquals(2, stage(pos));
        assertEquals(List.of("1 minecraft:paper", "4 bodyhygiene:ash", "1 minecraft:water_bucket"), List.of(slot(pos, 1).toString(), slot(pos, 2).toString(), slot(pos, 3).toString()));
        assertEquals(1, count(player, "minecraft:bucket"));
        assertEquals(SoundEvents.BUCKET_EMPTY, game.level.sounds.getLast().sound());

        // Two hundred ticks are not enough. The 201st puts one bleach bottle in slot 4 and empties
        // slots 1 to 3.
        game.tick(200);
        assertTrue(slot(pos, 4).isEmpty());
        game.tick();
        assertEquals("1 bodyhygiene:bleach_bottle", slot(pos, 4).toString());
        assertTrue(slot(pos, 1).isEmpty() && slot(pos, 2).isEmpty() && slot(pos, 3).isEmpty());

        // Tapping moves the result to slot 0, clears slot 4, resets the stage to 0 and unbinds the
        // recipe. A click low on the block, at height 0.25, then hands the bottle to the player.
        tapBottle(game, player, pos);
        assertEquals("1 bodyhygiene:bleach_bottle", slot(pos, 0).toString());
        assertTrue(slot(pos, 4).isEmpty());
        assertEquals(0, stage(pos));
        assertNull(barrel(pos).getDispensingBarrelBlockRecipe());
        click(game, player, pos, 8, 0.25, 1);
        assertTrue(slot(pos, 0).isEmpty());
        assertEquals(1, count(player, "bodyhygiene:bleach_bottle"));
    }

    @Test
    void screenShowsTheCountAndTheProgressOfABrew() {
        BlockPos pos = new BlockPos(2, 0, 0);
        fillBarrel(game, dev, pos, ASH);
        hold(dev, ItemStack.EMPTY);
        // A sneaking, empty-handed click on the side opens the menu and, on this client, the
        // screen.
        dev.setShiftKeyDown(true);
        click(game, dev, pos, 8, 8, 10);
        assertInstanceOf(DispensingBarrelMenu.class, dev.containerMenu);
        DispensingBarrelScreen screen = assertInstanceOf(DispensingBarrelScreen.class, game.minecraft.screen);
        // The 176 by 166 panel is centred in a 427 by 240 window: (427 - 176) / 2 = 125 and (240 -
        // 166) / 2 = 37.
        GuiGraphics.Blit panel = new GuiGraphics.Blit(TEXTURE, 125, 37, 0, 0, 176, 166, 256, 256);

        game.tick(100);
        GuiGraphics graphics = new GuiGraphics(427, 240);
        screen.render(graphics, 0, 0, 0);
        // At tick 100 the count gauge sits at (125 + 69, 37 + 68) = (194, 105) with height 0,
        // since slot 4 is empty. The progress bar sits at (192, 81) and is 10 of its 21 pixels
        // high.
        assertEquals(List.of(panel, new GuiGraphics.Blit(TEXTURE, 194, 105, 184, 0, 4, 0, 256, 256),
                new GuiGraphics.Blit(TEXTURE, 192, 81, 176, 0, 8, 10, 256, 256)), graphics.draws);

        game.tick(101);
        graphics = new GuiGraphics(427, 240);
        screen.render(graphics, 0, 0, 0);
        // After 201 more ticks the brew is done, so the progress bar is no longer drawn. One
        // bottle in slot 4 draws 1 * 8 / 3 = 2 pixels of gauge.
        assertEquals(List.of(panel, new GuiGraphics.Blit(TEXTURE, 194, 105, 184, 0, 4, 2, 256, 256)), graphics.draws);
    }

    @Test
    void shiftClickingTheLidTakesBackAndCreativePlayersKeepWhatTheyHold() {
        ServerPlayer player = game.join("Taker");
        BlockPos pos = new BlockPos(0, 0, 12);
        place(game, player, "bodyhygiene:dispensing_barrel", pos, 0);
        player.setGameMode(GameType.CREATIVE);
        hold(player, stack("minecraft:paper", 1));
        lid(player, pos);
        // In creative the paper goes into the barrel but the player still holds the same single
        // paper.
        assertEquals(1, count(player, "minecraft:paper"));
        player.setGameMode(GameType.SURVIVAL);
        hold(player, stack(ASH, 5));
        // Five survival clicks with five ash add only four. Slot 2 stops at 4, and one ash stays
        // with the player.
        for (int i = 0; i < 5; i++) {
            lid(player, pos);
        }
        assertEquals(4, slot(pos, 2).getCount());
        assertEquals(1, count(player, ASH));

        // Moves the selection away from the ash before sneak-clicking. Each sneak click on the lid
        // returns one item: four return the ash and drop the stage to 1, and a fifth returns the
        // paper, leaving stage 0 and no recipe.
        player.getInventory().selected = 8;
        player.setShiftKeyDown(true);
        for (int i = 0; i < 4; i++) {
            lid(player, pos);
        }
        assertEquals(1, stage(pos));
        assertTrue(slot(pos, 2).isEmpty());
        assertEquals(5, count(player, ASH));
        lid(player, pos);
        assertEquals(0, stage(pos));
        assertTrue(slot(pos, 1).isEmpty());
        assertNull(barrel(pos).getDispensingBarrelBlockRecipe());
        assertEquals(1, count(player, "minecraft:paper"));
    }

    @Test
    void lidHintsAtWhatItRefusesAndTheTapNeedsABoundRecipe() {
        ServerPlayer player = game.join("Hinted");
        BlockPos pos = new BlockPos(0, 0, 14);
        place(game, player, "bodyhygiene:dispensing_barrel", pos, 0);
        hold(player, stack("minecraft:paper", 1));
        lid(player, pos);
        // Paper alone binds no recipe, so the tap gives an empty glass bottle into slot 0.
        tapBottle(game, player, pos);
        assertEquals("1 minecraft:glass_bottle", slot(pos, 0).toString());

        // Each click takes one seed, and the seeds bind the oil recipe without any message. Ash
        // then does not fit that recipe: it stays with the player and causes exactly one
        // action-bar message.
        hold(player, stack("bodyhygiene:roasted_pumpkin_seeds", 2));
        lid(player, pos);
        assertTrue(barrel(pos).getDispensingBarrelBlockRecipe().getResultItem().is(item("bodyhygiene:oil_bottle")));
        assertTrue(player.messages.isEmpty());
        hold(player, stack(ASH, 1));
        lid(player, pos);
        assertEquals("1 bodyhygiene:roasted_pumpkin_seeds", slot(pos, 2).toString());
        assertEquals(1, count(player, ASH));
        assertEquals(1, player.messages.size());
        assertEquals("This item does not go here", player.messages.getFirst().text().getString());
        assertTrue(player.messages.getFirst().actionBar());
    }

    @Test
    void breakingDropsTheBarrelAndWhatSlotsZeroToTwoHold() {
        ServerPlayer player = game.join("Breaker");
        BlockPos pos = new BlockPos(0, 0, 16);
        fillBarrel(game, player, pos, ASH);
        tapBottle(game, player, pos);
        // Clears earlier drops so the list holds only what this break produces.
        game.level.drops.clear();
        game.breakBlock(player, pos);
        // Drops come from slots 0 to 2 in slot order, then the barrel item itself. The water
        // bucket in slot 3 is not among them.
        assertEquals(List.of("1 minecraft:glass_bottle", "1 minecraft:paper", "3 bodyhygiene:ash", "1 bodyhygiene:dispensing_barrel"),
                game.level.drops.stream().map(drop -> drop.stack().toString()).toList());
    }

    @Test
    void rendererDrawsTheSpoutItemAndOneCopyPerItemInSlotTwoByFacing() {
        ServerPlayer player = game.join("Viewer");
        BlockPos pos = new BlockPos(0, 0, 18);
        // Placing at yaw 90 makes the barrel face east.
        place(game, player, "bodyhygiene:dispensing_barrel", pos, 90);
        assertEquals(Direction.EAST, game.level.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING));
        hold(player, stack("minecraft:paper", 1));
        // Lid clicks at x 6, z 8 put in one paper and three ash. The click at x 15 and height 0.25
        // puts the glass bottle in at the tap.
        click(game, player, pos, 6, 15.75, 8);
        hold(player, stack(ASH, 3));
        for (int i = 0; i < 3; i++) {
            click(game, player, pos, 6, 15.75, 8);
        }
        hold(player, stack("minecraft:glass_bottle", 1));
        click(game, player, pos, 15, 0.25, 8);

        List<ItemRenderer.Render> renders = game.minecraft.getItemRenderer().renders;
        renders.clear();
        game.minecraft.renderBlockEntity(barrel(pos));
        // The renderer draws the tap's item first, then one ash copy for each ash in slot 2. Every
        // rendered stack has a count of 4.
        assertEquals(List.of("4 minecraft:glass_bottle", "4 bodyhygiene:ash", "4 bodyhygiene:ash", "4 bodyhygiene:ash"),
                renders.stream().map(render -> render.stack().toString()).toList());
        Vector3f spout = renders.getFirst().pose().getTranslation(new Vector3f());
        // Facing east, the tap item sits at about (0.9375, 0.1706, 0.4875) in block units, where
        // 0.9375 = 15/16, near the east edge.
        assertEquals(0.9375f, spout.x, 1e-4);
        assertEquals(0.1706f, spout.y, 1e-4);
        assertEquals(0.4875f, spout.z, 1e-4);
        // Consecutive ash copies must have different poses so they are not drawn on top of each
        // other.
        assertNotEquals(renders.get(1).pose(), renders.get(2).pose());
        assertNotEquals(renders.get(2).pose(), renders.get(3).pose());
    }
}
