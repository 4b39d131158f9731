/*
 * Saves a dispensing barrel partway through brewing bleach and reloads the world. It then checks
 * that the reloaded block entity writes the same tag, bound recipe id included, and that the brew
 * completes at the same tick as an uninterrupted one.
 */
package net.telterex.bodyhygiene;

import static net.telterex.bodyhygiene.TestWorld.fillBarrel;
import static net.telterex.bodyhygiene.TestWorld.tapBottle;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.telterex.bodyhygiene.common.block.DispensingBarrelBlock;
import net.telterex.bodyhygiene.common.block.entity.DispensingBarrelBlockEntity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Game;

class DispensingBarrelReloadTest {
    @TempDir
    static Path gameDir;
    static Game game;

    @BeforeAll
    static void boot() {
        game = Game.server(gameDir);
    }

    @Test
    void barrelSavedMidBrewComesBackAndFinishesWithItsRecipe() {
        BlockPos pos = new BlockPos(0, 0, 2);
        fillBarrel(game, game.join("Saver"), pos, "bodyhygiene:ash");
        // Forty ticks into the brew, the barrel's tag must already name the bleach recipe it is
        // bound to.
        game.tick(40);
        CompoundTag saved = game.level.getBlockEntity(pos).saveWithFullMetadata(RegistryAccess.BUILT_IN);
        assertEquals("bodyhygiene:bleach_bottle", saved.getString("dispensing_barrel.recipe"));

        game.saveAndReload();
        DispensingBarrelBlockEntity barrel = (DispensingBarrelBlockEntity) game.level.getBlockEntity(pos);
        // Comparing the whole tag strings checks that every saved field survives the reload, not
        // only the recipe.
        assertEquals(saved.toString(), barrel.saveWithFullMetadata(RegistryAccess.BUILT_IN).toString());
        // 40 + 160 = 200 ticks still leave slot 4 empty. The next tick fills it, matching the
        // 201-tick brew without a reload, so progress was kept across the save.
        game.tick(160);
        assertTrue(barrel.itemStackHandler.getStackInSlot(4).isEmpty());
        game.tick();
        // Tapping moves the one bleach bottle to slot 0 and resets the change stage to 0.
        tapBottle(game, game.level.players().getFirst(), pos);
        assertEquals("1 bodyhygiene:bleach_bottle", barrel.itemStackHandler.getStackInSlot(0).toString());
        assertEquals(0, game.level.getBlockState(pos).getValue(DispensingBarrelBlock.change));
    }
}
