// Stand-in for Minecraft's EntitySelector: selects an online player by name.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public record EntitySelector(String playerName) {
    public ServerPlayer findSinglePlayer(CommandSourceStack source) throws CommandSyntaxException {
        // Only players in the source's level are searched, while Minecraft searches every online
        // player.
        for (ServerPlayer player : source.getLevel().players()) {
            if (player.getScoreboardName().equals(playerName)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
