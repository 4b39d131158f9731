/*
 * Drives the per-tick hygiene rules on server players. Sprinting, jumping and breaking blocks
 * lower a counter, while water, an active shower and rain raise it. When the counter passes 0 or
 * 3000, hygiene moves down or up within 0 to 10. All tests share one game and the client player
 * from boot, so each test puts its players at its own x column. Shared level settings such as rain
 * and the biome are set back after use.
 */
package net.telterex.bodyhygiene;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.telterex.bodyhygiene.common.block.ShowerBlock;
import net.telterex.bodyhygiene.common.bodyhygiene.ClientBodyHygieneData;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.telterex.bodyhygiene.common.register.BlockRegister;
import net.telterex.bodyhygiene.common.register.EffectRegister;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class HygieneTest {
    @TempDir
    static Path gameDir;
    static Game game;
    static ServerPlayer client;

    @BeforeAll
    static void boot() throws Exception {
        Files.createDirectories(gameDir.resolve("config/bodyhygiene"));
        // jump changed from its default 40; soapDefault keeps the default soaps written as on a first start
        Files.writeString(gameDir.resolve("config/bodyhygiene/common.toml"), "soapDefault = true\n[player]\njump = 100\n");
        game = Game.client(gameDir);
        client = game.join("Client");
    }

    /**
     * Places a fresh player at the centre of column x and overwrites both stored values, so the
     * test does not depend on the join defaults.
     */
    private static ServerPlayer join(String name, int x, int hygiene, int limit) {
        ServerPlayer player = game.join(name);
        player.setPos(x + 0.5, 64, 0.5);
        player.setData(AttachmentTypeRegister.bodyHygiene.get(), hygiene);
        player.setData(AttachmentTypeRegister.bodyHygieneLimit.get(), limit);
        return player;
    }

    private static int hygiene(ServerPlayer player) {
        return player.getData(AttachmentTypeRegister.bodyHygiene);
    }

    private static int limit(ServerPlayer player) {
        return player.getData(AttachmentTypeRegister.bodyHygieneLimit);
    }

    private static void set(BlockPos pos, BlockState state) {
        game.level.setBlockAndUpdate(pos, state);
    }

    /**
     * A change value of 1 is the switched-on state. The water two blocks down is needed too:
     * ShowerTest shows that water only one block down does nothing.
     */
    private static void activeShowerAt(BlockPos pos) {
        set(pos, BlockRegister.shower.get().defaultBlockState().setValue(ShowerBlock.change, 1));
        set(pos.below(2), Blocks.WATER.defaultBlockState());
    }

    /**
     * Runs one tick for four players two blocks apart. In order they have feet in water, feet and
     * head in water, an active shower overhead, and open rain. Each counter starts at 1500, far
     * from 0 and 3000, so the returned gain is one tick's raw amount without a roll-over.
     */
    private static int[] gains(String name, int x, boolean soaping) {
        List<ServerPlayer> players = List.of(join(name + "Wader", x, 5, 1500), join(name + "Diver", x + 2, 5, 1500),
                join(name + "Showering", x + 4, 5, 1500), join(name + "InRain", x + 6, 5, 1500));
        set(players.get(0).blockPosition(), Blocks.WATER.defaultBlockState());
        set(players.get(1).blockPosition(), Blocks.WATER.defaultBlockState());
        set(players.get(1).blockPosition().above(), Blocks.WATER.defaultBlockState());
        activeShowerAt(players.get(2).blockPosition());
        // a roof keeps the rain off all but the last
        for (ServerPlayer player : players.subList(0, 3)) set(player.blockPosition().above().above(), Blocks.CRAFTING_TABLE.defaultBlockState());
        if (soaping) players.forEach(player -> player.addEffect(new MobEffectInstance(EffectRegister.soaping, 20, 0, false, true)));
        // Rain is on for exactly this one tick and then turned off, since every later test shares
        // the level.
        game.level.raining = true;
        game.tick();
        game.level.raining = false;
        return players.stream().mapToInt(player -> limit(player) - 1500).toArray();
    }

    @Test
    void sprintingBreakingAndAJumpAtItsChangedConfigValueDrainTheCounter() {
        ServerPlayer player = join("Runner", 10, 5, 1500);
        BlockPos block = new BlockPos(10, 63, 3);
        set(block, Blocks.CRAFTING_TABLE.defaultBlockState());
        player.setSprinting(true);
        game.tick(10);
        game.jump(player);
        game.breakBlock(player, block);
        // Ten sprinting ticks at 2 each, the configured jump of 100 and one broken block at 18
        // give 1500 - 138 = 1362.
        assertEquals(1500 - 10 * 2 - 100 - 18, limit(player));
    }

    @Test
    void shallowWaterUnderWaterAnActiveShowerAndRainRaiseTheCounter() {
        // In order: shallow water adds 3, full submersion 5, the active shower 5 and rain 1.
        assertArrayEquals(new int[] {3, 5, 5, 1}, gains("Plain", 20, false));
    }

    @Test
    void soapingAddsToShallowWaterAndRainButReplacesTheAmountUnderWaterAndInTheShower() {
        // With soaping, shallow water gains 6 on top of its 3 and rain 2 on top of its 1. Under
        // water, 10 takes the place of the plain 5, and in the shower 20 does.
        assertArrayEquals(new int[] {3 + 6, 10, 20, 1 + 2}, gains("Soaping", 30, true));
    }

    @Test
    void swampWaterDrainsWhereOtherWaterCleans() {
        // The biome is changed only around the call and restored before asserting, so a failed
        // check cannot leave later tests in a swamp. There, shallow water costs 8 and full
        // submersion 18.
        game.level.biome = Biomes.SWAMP;
        int[] gains = gains("Swamp", 40, false);
        game.level.biome = Biomes.PLAINS;
        assertArrayEquals(new int[] {-8, -18, 5, 1}, gains);
    }

    @Test
    void creativeAndSpectatorAreUntouchedAndAnActiveShowerSparesSprintingAndJumping() {
        List<ServerPlayer> players = List.of(join("Creative", 50, 5, 1500), join("Spectator", 52, 5, 1500), join("Bather", 54, 5, 1500));
        players.get(0).setGameMode(GameType.CREATIVE);
        players.get(1).setGameMode(GameType.SPECTATOR);
        set(players.get(0).blockPosition(), Blocks.WATER.defaultBlockState());
        set(players.get(1).blockPosition(), Blocks.WATER.defaultBlockState());
        activeShowerAt(players.get(2).blockPosition());
        for (ServerPlayer player : players) {
            set(player.blockPosition().below(), Blocks.CRAFTING_TABLE.defaultBlockState());
            player.setSprinting(true);
            game.jump(player);
            game.breakBlock(player, player.blockPosition().below());
        }
        game.tick();
        // Creative and spectator players stand in water yet keep 1500. The bather pays only the 18
        // for its broken table and gains the shower's 5, so sprinting and jumping cost it nothing.
        assertArrayEquals(new int[] {1500, 1500, 1500 - 18 + 5}, players.stream().mapToInt(HygieneTest::limit).toArray());
    }

    @Test
    void theCounterAtZeroLowersHygieneAndHygieneZeroSmellsUntilTheEffectEnds() {
        // Uses the client player so the copies held by ClientBodyHygieneData can be checked.
        // Starting hygiene and counter at 1 makes one jump enough to reach hygiene 0.
        client.setPos(60.5, 64, 0.5);
        client.setData(AttachmentTypeRegister.bodyHygiene.get(), 1);
        client.setData(AttachmentTypeRegister.bodyHygieneLimit.get(), 1);
        // the jump's 100 stops the counter at 0, where it rolls over
        game.jump(client);
        game.tick(2);
        assertEquals(0, hygiene(client));
        // After the roll-over the counter restarts at 1500, and the client holds the same two
        // values.
        assertEquals(1500, limit(client));
        assertEquals(0, ClientBodyHygieneData.getBodyHygiene());
        assertEquals(1500, ClientBodyHygieneData.getBodyHygieneLimit());
        int duration = client.getEffect(EffectRegister.unpleasantSmell).getDuration();
        game.tick(50);
        assertEquals(duration - 50, client.getEffect(EffectRegister.unpleasantSmell).getDuration());
        // Together with the 50 ticks above, this runs one tick past the duration read earlier, so
        // that effect has ended. The expected 99 means a new smell effect is on the player while
        // hygiene is still 0.
        game.tick(duration - 49);
        assertEquals(99, client.getEffect(EffectRegister.unpleasantSmell).getDuration());
    }

    @Test
    void theCounterAt3000RaisesHygieneAndHygieneStaysWithin0And10() {
        // Nine and Ten stand in shallow water at 2998. On the first tick the 3 passes 3000,
        // raising hygiene (Ten is held at 10) and restarting the counter at 1500. The second
        // tick's 3 then gives 1503. Zero's jump takes its counter from 1 to 0, which restarts it
        // while hygiene stays at 0.
        List<ServerPlayer> players = List.of(join("Nine", 70, 9, 2998), join("Ten", 72, 10, 2998), join("Zero", 74, 0, 1));
        set(players.get(0).blockPosition(), Blocks.WATER.defaultBlockState());
        set(players.get(1).blockPosition(), Blocks.WATER.defaultBlockState());
        game.jump(players.get(2));
        game.tick(2);
        assertArrayEquals(new int[] {10, 10, 0}, players.stream().mapToInt(HygieneTest::hygiene).toArray());
        assertArrayEquals(new int[] {1503, 1503, 1500}, players.stream().mapToInt(HygieneTest::limit).toArray());
    }

    @Test
    void aDeadPlayerIsNotChanged() {
        // The player is dead while standing in water and sprinting, both of which would otherwise
        // change its values.
        ServerPlayer player = join("Dead", 80, 5, 1500);
        set(player.blockPosition(), Blocks.WATER.defaultBlockState());
        player.setHealth(0);
        player.setSprinting(true);
        game.tick();
        assertEquals(5, hygiene(player));
        assertEquals(1500, limit(player));
    }

    @Test
    void aVillagerWithAProfessionRefusesASmellingPlayer() {
        ServerPlayer smelling = join("Smelling", 90, 0, 1500);
        ServerPlayer clean = join("Clean", 92, 10, 1500);
        // Runs the per-tick update once for both players before they talk to the villagers.
        game.tick();
        Villager farmer = new Villager(game.level, VillagerProfession.FARMER);
        Villager unemployed = new Villager(game.level, VillagerProfession.NONE);
        game.level.addFreshEntity(farmer);
        game.level.addFreshEntity(unemployed);
        game.interact(smelling, farmer);
        game.interact(smelling, unemployed);
        // The single message comes from the farmer: the villager without a profession does not
        // refuse, as its unhappy counter of 0 confirms.
        assertEquals(1, smelling.messages.size());
        Player.Message message = smelling.messages.getFirst();
        assertEquals("The villager refuses you: you smell unpleasant", message.text().getString());
        assertTrue(message.actionBar());
        assertTrue(game.level.sounds.stream().anyMatch(sound -> sound.sound() == SoundEvents.VILLAGER_NO));
        // The refusal sets the farmer's unhappy counter to 40 and leaves it without a trading
        // player, yet the clean player can trade with it right after.
        assertEquals(40, farmer.getUnhappyCounter());
        assertNull(farmer.getTradingPlayer());
        assertEquals(0, unemployed.getUnhappyCounter());
        game.interact(clean, farmer);
        assertSame(clean, farmer.getTradingPlayer());
    }
}
