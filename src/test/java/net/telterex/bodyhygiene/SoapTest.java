/*
 * Exercises the dandelion soap in one server game that all tests share. Drinking lowers the soap's
 * size by one per use until the item is gone, and each finished drink grants the soaping effect.
 * Placing sets the block's change to the item's size and its facing opposite the player's look,
 * and breaking or picking the block gives back a stack with that size. The soaping effect puffs
 * spit particles on a three-tick cycle.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.telterex.bodyhygiene.common.block.SoapBlock;
import net.telterex.bodyhygiene.common.effect.SoapingEffect;
import net.telterex.bodyhygiene.common.register.DataComponentsRegister;
import net.telterex.bodyhygiene.common.register.EffectRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class SoapTest {
    private static final String dandelion = "bodyhygiene:dandelion_soap";

    @TempDir
    static Path gameDir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.server(gameDir);
    }

    /**
     * Builds a one-item dandelion soap with its soap component set to size; tests pass null for a
     * soap without the component.
     */
    private static ItemStack soap(Integer size) {
        ItemStack stack = TestWorld.stack(dandelion, 1);
        stack.set(DataComponentsRegister.soap.get(), size);
        return stack;
    }

    private static ItemStack held(ServerPlayer player) {
        return player.getItemInHand(InteractionHand.MAIN_HAND);
    }

    private static BlockState placeSoap(ServerPlayer player, ItemStack stack, BlockPos pos, float yaw) {
        player.setRot(yaw, 0);
        TestWorld.hold(player, stack);
        TestWorld.click(game, player, pos, 8, 0, 8);
        return game.level.getBlockState(pos);
    }

    @Test
    void aSoapIsDrunkThreeTimesForSoapingAndThenUsedUp() {
        ServerPlayer player = game.join("Drinker");
        TestWorld.hold(player, TestWorld.stack(dandelion, 1));
        // Each drink takes 100 ticks: after 99 the size still reads left, on the 100th it drops by
        // one, and the drink that starts at 0 empties the hand, so a fresh soap gives three
        // drinks.
        for (int left = 2; left >= 0; left--) {
            game.useItem(player);
            game.tick(99);
            assertEquals(left, held(player).get(DataComponentsRegister.soap.get()));
            // The effect is absent during the first drink and, during later ones, still running
            // from the drink before.
            assertEquals(left < 2, player.hasEffect(EffectRegister.soaping));
            game.tick();
            // Each finished drink sets the effect back to a full 800 ticks.
            assertEquals(800, player.getEffect(EffectRegister.soaping).getDuration());
            assertEquals(left == 0, held(player).isEmpty());
            if (left > 0) {
                assertEquals(left - 1, held(player).get(DataComponentsRegister.soap.get()));
            }
        }
        // One honey-block-break sound for each of this player's three drinks.
        assertEquals(3, game.level.sounds.stream().filter(sound -> sound.player() == player && sound.sound() == SoundEvents.HONEY_BLOCK_BREAK).count());
        // The last effect lasts 800 ticks: present after 799, gone after the 800th.
        game.tick(799);
        assertTrue(player.hasEffect(EffectRegister.soaping));
        game.tick();
        assertFalse(player.hasEffect(EffectRegister.soaping));
    }

    @Test
    void aSoapPlacesAtItsSizeAndDropsWithIt() {
        ServerPlayer player = game.join("Placer");
        BlockPos pos = new BlockPos(0, 64, 0);
        // Yaw 180 looks north, so the soap faces south; size 1 becomes change 1, and the outline
        // is the very same cached south shape object.
        BlockState placed = placeSoap(player, soap(1), pos, 180);
        assertEquals(Direction.SOUTH, placed.getValue(SoapBlock.facing));
        assertEquals(1, placed.getValue(SoapBlock.change));
        assertSame(SoapBlock.southShapes[1], TestWorld.outline(game, pos));

        game.level.drops.clear();
        game.breakBlock(player, pos);
        assertEquals(1, game.level.drops.size());
        // Exactly one drop, matching soap(1) including its component, so the size survives
        // breaking.
        assertTrue(ItemStack.matches(soap(1), game.level.drops.getFirst().stack()));
    }

    @Test
    void aSoapWithoutTheComponentPlacesAtZeroIsDrunkOnceAndSoapingPuffsEveryThirdTick() {
        ServerPlayer player = game.join("Bare");
        BlockPos pos = new BlockPos(10, 64, 0);
        // Yaw 90 looks west, giving an east-facing soap; a soap without the component places at
        // change 0.
        BlockState placed = placeSoap(player, soap(null), pos, 90);
        assertEquals(Direction.EAST, placed.getValue(SoapBlock.facing));
        assertEquals(0, placed.getValue(SoapBlock.change));
        assertSame(SoapBlock.eastShapes[0], TestWorld.outline(game, pos));
        // Pick-block returns a soap whose component is an explicit 0.
        assertTrue(ItemStack.matches(soap(0), game.pick(player, pos)));

        TestWorld.hold(player, soap(null));
        game.useItem(player);
        game.tick(100);
        assertTrue(held(player).isEmpty());
        assertTrue(player.hasEffect(EffectRegister.soaping));
        player.setPos(3, 70, 5);
        // SoapingEffect.timer is static and rises by six over six ticks; a puff, a spit particle
        // 1.5 above the player's feet, comes only on ticks where the timer is a multiple of 3.
        int timer = SoapingEffect.timer;
        for (int tick = 0; tick < 6; tick++) {
            game.level.particles.clear();
            game.tick();
            assertEquals(SoapingEffect.timer % 3 == 0 ? List.of(new Level.Particle(ParticleTypes.SPIT, 3, 71.5, 5)) : List.of(), game.level.particles);
        }
        assertEquals(timer + 6, SoapingEffect.timer);
    }
}
