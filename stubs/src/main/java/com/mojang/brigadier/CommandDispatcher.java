// Replacement of brigadier's CommandDispatcher: parses a command line down the node tree and runs it.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null, new LinkedHashMap<>());

    public void register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        // A second command with the same name replaces the first in this stub, whereas brigadier
        // merges the new node's children and command into the existing node.
        root.children().put(node.name(), node);
    }

    public int execute(String line, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        // Tokens are cut at each single space, so an argument always takes exactly one word here,
        // while brigadier reads input through a StringReader where an argument type may take
        // quoted or multi-word text.
        String[] tokens = line.split(" ", -1);
        CommandNode<S> node = walk(tokens, tokens.length, source, arguments);
        if (node.command() == null) throw new CommandSyntaxException("Unknown or incomplete command");
        return node.command().run(new CommandContext<>(source, arguments));
    }

    public ParseResults<S> parse(String line, S source) {
        Map<String, Object> arguments = new HashMap<>();
        String[] tokens = line.split(" ", -1);
        CommandNode<S> node;
        try {
            node = walk(tokens, tokens.length - 1, source, arguments);
        } catch (CommandSyntaxException e) {
            node = null;
        }
        return new ParseResults<>(new CommandContext<>(source, arguments), node, line, line.lastIndexOf(' ') + 1);
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        List<Suggestion> list = new ArrayList<>();
        for (CommandNode<S> child : parse.node() == null ? List.<CommandNode<S>>of() : parse.node().children().values()) {
            if (!child.canUse(parse.context().getSource())) continue;
            SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), parse.start());
            try {
                if (child.type() == null && child.name().startsWith(builder.getRemaining())) list.add(new Suggestion(child.name()));
                if (child.customSuggestions() != null) list.addAll(child.customSuggestions().getSuggestions(parse.context(), builder).join().getList());
            } catch (CommandSyntaxException ignored) {
            }
        }
        return CompletableFuture.completedFuture(new Suggestions(list));
    }

    private CommandNode<S> walk(String[] tokens, int count, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandNode<S> node = root;
        for (int i = 0; i < count; i++) {
            CommandNode<S> literal = node.children().get(tokens[i]);
            CommandNode<S> next = literal != null && literal.type() == null && literal.canUse(source) ? literal : null;
            CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command");
            for (CommandNode<S> child : node.children().values()) {
                if (next != null || child.type() == null || !child.canUse(source)) continue;
                try {
                    arguments.put(child.name(), child.type().parse(tokens[i]));
                    next = child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
            if (next == null) throw failure;
            node = next;
        }
        return node;
    }
}
