// Replacement of brigadier's ParseResults: how far a command line got down the tree, for suggestions.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.tree.CommandNode;

public record ParseResults<S>(CommandContext<S> context, CommandNode<S> node, String input, int start) {
}
