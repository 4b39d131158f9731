package net.telterex.bodyhygiene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import standin.Game;

/**
 * Shared steps of the tests: items by id, what a player holds, and clicks at a point of a block.
 */
final class TestWorld {
    private TestWorld() {
    }

    static Item item(String id) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
    }

    static ItemStack stack(String id, int count) {
        return new ItemStack(item(id), count);
    }

    static void hold(ServerPlayer player, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
    }

    /**
     * Uses the held item at a point of the block given in pixels (0 to 16) from its corner, as a
     * right click landing there does.
     */
    static void click(Game game, ServerPlayer player, BlockPos pos, double x, double y, double z) {
        game.useOn(player, new BlockHitResult(new Vec3(pos.getX() + x / 16, pos.getY() + y / 16, pos.getZ() + z / 16), Direction.UP, pos, false));
    }

    /**
     * Places the block of the given item at pos, with the player looking the given way (yaw 0 is
     * south, 90 west, 180 north, 270 east).
     */
    static void place(Game game, ServerPlayer player, String itemId, BlockPos pos, float yaw) {
        player.setRot(yaw, 0);
        hold(player, stack(itemId, 1));
        click(game, player, pos, 8, 0, 8);
    }
}
