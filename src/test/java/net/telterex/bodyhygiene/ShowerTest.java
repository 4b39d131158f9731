/*
 * Checks the shower block on a server-only game: its facing and shape on placement, switching it
 * with an empty-handed click, what an active shower over water emits and does to a player under
 * it, and what it drops. ShowerBlock.timer is static, and the assertions show it advancing once
 * per placed shower each tick. Each test therefore breaks its showers at the end to keep the count
 * right for the others.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.telterex.bodyhygiene.common.block.ShowerBlock;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.telterex.bodyhygiene.common.register.EffectRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class ShowerTest {
    @TempDir
    static Path gameDir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.server(gameDir);
    }

    private static ServerPlayer placeShower(String name, BlockPos pos, float yaw) {
        ServerPlayer player = game.join(name);
        TestWorld.place(game, player, "bodyhygiene:shower", pos, yaw);
        return player;
    }

    private static void switchShower(ServerPlayer player, BlockPos pos) {
        TestWorld.hold(player, ItemStack.EMPTY);
        TestWorld.click(game, player, pos, 8, 8, 8);
    }

    private static int limit(ServerPlayer player) {
        return player.getData(AttachmentTypeRegister.bodyHygieneLimit);
    }

    @Test
    void aShowerSwitchedOnOverWaterSpraysPlaysRainAndWashesThePlayerUnderIt() {
        BlockPos pos = new BlockPos(0, 64, 0);
        ServerPlayer player = placeShower("Washer", pos, 180);
        // Placing with yaw 180 gives a south-facing shower that starts switched off, change 0,
        // with the first of its south shapes.
        assertEquals(Direction.SOUTH, game.level.getBlockState(pos).getValue(ShowerBlock.facing));
        assertEquals(0, game.level.getBlockState(pos).getValue(ShowerBlock.change));
        assertSame(ShowerBlock.southShapes[0], TestWorld.outline(game, pos));
        game.level.setBlockAndUpdate(pos.below(2), Blocks.WATER.defaultBlockState());
        switchShower(player, pos);
        // Switching sets change to 1, swaps to the second shape and plays a lever click for that
        // player.
        assertEquals(1, game.level.getBlockState(pos).getValue(ShowerBlock.change));
        assertSame(ShowerBlock.southShapes[1], TestWorld.outline(game, pos));
        assertTrue(game.level.sounds.stream().anyMatch(sound -> sound.player() == player && sound.sound() == SoundEvents.LEVER_CLICK));

        // x and z pairs for the five falling-water particles, all at height 65.7 over the shower
        // at y 64.
        double[] xz = {0.4, 0.68, 0.6, 0.68, 0.4, 0.48, 0.6, 0.48, 0.5, 0.58};
        List<Level.Particle> spray = IntStream.range(0, 5).mapToObj(i -> new Level.Particle(ParticleTypes.FALLING_WATER, xz[2 * i], 65.7, xz[2 * i + 1])).toList();
        // Rain sound at the shower block's centre, tied to no player, at volume 0.1 and pitch 2.0.
        Level.Sound rain = new Level.Sound(null, 0.5, 64.5, 0.5, SoundEvents.WEATHER_RAIN_ABOVE, SoundSource.BLOCKS, 0.1F, 2.0F);
        // The player stands under the shower sprinting and has jumped, yet the counter below rises
        // by exactly 5 a tick, so the shower spares those costs.
        player.setPos(0.5, 64, 0.5);
        player.setSprinting(true);
        int limit = limit(player);
        game.jump(player);
        int timer = ShowerBlock.timer;
        for (int tick = 1; tick <= 15; tick++) {
            game.level.particles.clear();
            game.level.sounds.clear();
            game.tick();
            assertEquals(spray, game.level.particles);
            // The same five particles appear every tick, but the rain sound only on ticks where
            // the timer is a multiple of 15.
            assertEquals(ShowerBlock.timer % 15 == 0 ? List.of(rain) : List.of(), game.level.sounds);
            assertEquals(limit + 5 * tick, limit(player));
        }
        // With one shower placed, 15 ticks move the timer by 15.
        assertEquals(timer + 15, ShowerBlock.timer);
        player.addEffect(new MobEffectInstance(EffectRegister.soaping, 20, 0, false, true));
        game.tick();
        // The fifteen plain ticks gave 75, and one soaping tick adds 20, for 95.
        assertEquals(limit + 95, limit(player));

        game.level.drops.clear();
        game.breakBlock(player, pos);
        assertEquals(1, game.level.drops.size());
        assertTrue(ItemStack.matches(TestWorld.stack("bodyhygiene:shower", 1), game.level.drops.getFirst().stack()));
    }

    @Test
    void aShowerSwitchedOffOrWithoutWaterTwoBelowDoesNothing() {
        BlockPos dry = new BlockPos(10, 64, 0);
        ServerPlayer dryPlayer = placeShower("Dry", dry, 180);
        // This shower has water only one block below it, which is not enough.
        game.level.setBlockAndUpdate(dry.below(), Blocks.WATER.defaultBlockState());
        switchShower(dryPlayer, dry);
        BlockPos off = new BlockPos(20, 64, 0);
        ServerPlayer offPlayer = placeShower("Off", off, 180);
        game.level.setBlockAndUpdate(off.below(2), Blocks.WATER.defaultBlockState());
        // Two switches turn the second shower on and back off, as its first-shape outline
        // confirms.
        switchShower(offPlayer, off);
        switchShower(offPlayer, off);
        assertSame(ShowerBlock.southShapes[0], TestWorld.outline(game, off));

        dryPlayer.setPos(10.5, 64, 0.5);
        offPlayer.setPos(20.5, 64, 0.5);
        int timer = ShowerBlock.timer;
        game.level.particles.clear();
        game.level.sounds.clear();
        game.tick(15);
        // Two showers are placed, so 15 ticks move the timer by 30.
        assertEquals(timer + 30, ShowerBlock.timer);
        assertTrue(game.level.particles.stream().noneMatch(particle -> particle.type() == ParticleTypes.FALLING_WATER));
        assertEquals(List.of(), game.level.sounds);
        assertEquals(List.of(1500, 1500), List.of(limit(dryPlayer), limit(offPlayer)));
        game.breakBlock(dryPlayer, dry);
        game.breakBlock(offPlayer, off);
    }

    @Test
    void aShowerFacesThePlayerAndTurnsWithRotationAndMirror() {
        float[] yaws = {0, 90, 270};
        Direction[] facings = {Direction.NORTH, Direction.EAST, Direction.WEST};
        VoxelShape[] shapes = {ShowerBlock.northShapes[0], ShowerBlock.eastShapes[0], ShowerBlock.westShapes[0]};
        // Yaws 0, 90 and 270 give north, east and west, each with that facing's switched-off
        // shape. Each shower is broken before the next is placed.
        for (int i = 0; i < 3; i++) {
            BlockPos pos = new BlockPos(30 + 10 * i, 64, 0);
            ServerPlayer player = placeShower("Turner" + i, pos, yaws[i]);
            assertEquals(facings[i], game.level.getBlockState(pos).getValue(ShowerBlock.facing));
            assertSame(shapes[i], TestWorld.outline(game, pos));
            game.breakBlock(player, pos);
        }
        BlockState south = BlockRegister.shower.get().defaultBlockState().setValue(ShowerBlock.facing, Direction.SOUTH);
        // A quarter turn clockwise takes a south shower to west, and a left-right mirror flips it
        // to north, while a front-back mirror leaves it south.
        assertEquals(Direction.WEST, south.rotate(Rotation.CLOCKWISE_90).getValue(ShowerBlock.facing));
        assertEquals(Direction.NORTH, south.mirror(Mirror.LEFT_RIGHT).getValue(ShowerBlock.facing));
        assertEquals(Direction.SOUTH, south.mirror(Mirror.FRONT_BACK).getValue(ShowerBlock.facing));
    }
}
