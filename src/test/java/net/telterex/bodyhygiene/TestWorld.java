package net.telterex.bodyhygiene;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import standin.Game;

/**
 * Shared steps of the tests: items by id, what a player holds, and clicks at a point of a block.
 */
final class TestWorld {
    private TestWorld() {
    }

    /**
     * An id without a namespace parses as minecraft.
     */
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
        // Pixels become block coordinates by dividing by 16, so 8 is the middle. The hit always
        // reports the UP face and is never inside the block.
        game.useOn(player, new BlockHitResult(new Vec3(pos.getX() + x / 16, pos.getY() + y / 16, pos.getZ() + z / 16), Direction.UP, pos, false));
    }

    /**
     * Places the block of the given item at pos, with the player looking the given way (yaw 0 is
     * south, 90 west, 180 north, 270 east).
     */
    static void place(Game game, ServerPlayer player, String itemId, BlockPos pos, float yaw) {
        // The rotation must be set before the click, because the placed block takes its facing
        // from it.
        player.setRot(yaw, 0);
        hold(player, stack(itemId, 1));
        click(game, player, pos, 8, 0, 8);
    }

    /**
     * Clicks the shaped area of a soap shaper facing north with each item in turn;
     * "minecraft:air" is an empty hand.
     */
    static void shape(Game game, ServerPlayer player, BlockPos pos, String... ids) {
        for (String id : ids) {
            // Each item is held one at a time; an air stack is empty, which makes an empty-hand
            // click.
            hold(player, stack(id, 1));
            // (12, 3.75, 10) hits the shaped area only when the shaper faces north.
            click(game, player, pos, 12, 3.75, 10);
        }
    }

    /**
     * Places a soap shaper facing north at pos, fills its ladle and lye pads and shapes it with the
     * flower up to change 5, where it dries.
     */
    static void shapeSoap(Game game, ServerPlayer player, BlockPos pos, String flower) {
        place(game, player, "bodyhygiene:soap_shaper", pos, 0);
        hold(player, stack("bodyhygiene:wooden_ladle", 1));
        click(game, player, pos, 7, 0, 10);
        hold(player, stack("bodyhygiene:soap_former", 1));
        click(game, player, pos, 2, 0, 10);
        shape(game, player, pos, "bodyhygiene:oil_bottle", "bodyhygiene:bleach_bottle", flower, "minecraft:air", "minecraft:air");
    }

    /**
     * Places a dispensing barrel facing north and fills it to stage 2 through its lid: paper, four
     * of the given ingredient, then a water bucket.
     */
    static void fillBarrel(Game game, ServerPlayer player, BlockPos pos, String ingredient) {
        place(game, player, "bodyhygiene:dispensing_barrel", pos, 0);
        hold(player, stack("minecraft:paper", 1));
        // (8, 15.75, 10) is a point just under the top, on the lid.
        click(game, player, pos, 8, 15.75, 10);
        // A stack of four is clicked four times, so that the barrel gets four of the ingredient.
        hold(player, stack(ingredient, 4));
        for (int i = 0; i < 4; i++) {
            click(game, player, pos, 8, 15.75, 10);
        }
        hold(player, stack("minecraft:water_bucket", 1));
        click(game, player, pos, 8, 15.75, 10);
    }

    /**
     * Puts a glass bottle on the spout of a dispensing barrel that faces north, then turns its tap.
     */
    static void tapBottle(Game game, ServerPlayer player, BlockPos pos) {
        hold(player, stack("minecraft:glass_bottle", 1));
        // The spout is low on the north side. The same hand then turns the tap at height 9.5.
        click(game, player, pos, 8, 0.25, 1);
        click(game, player, pos, 8, 9.5, 2);
    }

    static VoxelShape outline(Game game, BlockPos pos) {
        BlockState state = game.level.getBlockState(pos);
        // An empty collision context gives the shape without any entity's context.
        return state.getBlock().getShape(state, game.level, pos, CollisionContext.empty());
    }
}
