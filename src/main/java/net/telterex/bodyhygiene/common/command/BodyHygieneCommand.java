/*
 * Registers the command "bodyhygiene <player> set <number>", which sets one player's hygiene value
 * and resyncs it to that player's client. Brigadier parses the target and a number limited to
 * 0..10 before the executor runs, so the setter only receives in-range values.
 */
package net.telterex.bodyhygiene.common.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.telterex.bodyhygiene.common.bodyhygiene.PlayerBodyHygiene;
import net.telterex.bodyhygiene.common.network.packet.BodyHygieneDataSyncPacket;
import net.telterex.bodyhygiene.common.register.AttachmentTypeRegister;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;

public class BodyHygieneCommand {
    public static void commandPlayerBodyHygiene(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Permission level 2 is needed to see or run the command.
        LiteralArgumentBuilder<CommandSourceStack> command = Commands.literal("bodyhygiene")
                .requires(r -> r.hasPermission(2))
                .then(Commands.argument("player", EntityArgument.player())
                        .then(Commands.literal("set")
                                .then(Commands.argument("number", IntegerArgumentType.integer(0, 10))
                                        .suggests((context, builder) -> {
                                            // Offers every allowed value, 0 through 10, as
                                            // tab-completion suggestions.
                                            for (int i = 0; i <= 10; i++) {
                                                builder.suggest(String.valueOf(i));
                                            }
                                            return builder.buildFuture();
                                        })
                                        .executes(context -> {
                                            int number = IntegerArgumentType.getInteger(context, "number");
                                            ServerPlayer serverPlayer = EntityArgument.getPlayer(context, "player");
                                            // If the player is dying, set leaves the stored value
                                            // alone.
                                            PlayerBodyHygiene.set(serverPlayer, number);
                                            // Reads back what is actually stored, so the packet
                                            // carries the real value even when set skipped a dying
                                            // player.
                                            PacketDistributor.sendToPlayer(serverPlayer, new BodyHygieneDataSyncPacket(serverPlayer.getData(AttachmentTypeRegister.bodyHygiene)));
                                            // Zero is the result value Brigadier reports for this
                                            // run.
                                            return 0;
                                        }))));
        dispatcher.register(command);
    }
}
