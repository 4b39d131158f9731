// Replacement of brigadier's ArgumentBuilder: collects children, requirement and command of a node to be built.
package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.CommandNode;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    protected abstract T getThis();

    public abstract CommandNode<S> build();

    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.add(argument);
        return getThis();
    }

    public T requires(Predicate<S> requirement) {
        this.requirement = requirement;
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    protected CommandNode<S> build(String name, ArgumentType<?> type, SuggestionProvider<S> suggestions) {
        CommandNode<S> node = new CommandNode<>(name, type, requirement, command, suggestions, new LinkedHashMap<>());
        for (ArgumentBuilder<S, ?> argument : arguments) {
            CommandNode<S> child = argument.build();
            // Two children with one name leave only the later one in this stub, whereas brigadier
            // merges them into a single node.
            node.children().put(child.name(), child);
        }
        return node;
    }
}
