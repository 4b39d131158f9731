// Replacement of brigadier's CommandNode: a literal (no type) or argument node of the command tree.
package com.mojang.brigadier.tree;

import java.util.Map;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

public record CommandNode<S>(String name, ArgumentType<?> type, Predicate<S> requirement, Command<S> command, SuggestionProvider<S> customSuggestions, Map<String, CommandNode<S>> children) {
    public boolean canUse(S source) {
        return requirement.test(source);
    }
}
