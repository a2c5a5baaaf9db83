// Stand-in for brigadier's CommandDispatcher (not served by Maven Central): parses and runs commands along the registered tree.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {

    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        this.roots.add(command);
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new HashMap<>();
        ArgumentBuilder<S, ?> node = this.walk(reader, arguments);
        if (node == null || node.getCommand() == null) throw reader.error("Unknown or incomplete command");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last, partly typed word of input. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
        int split = input.lastIndexOf(' ') + 1;
        SuggestionsBuilder builder = new SuggestionsBuilder(input.substring(split));
        Map<String, Object> arguments = new HashMap<>();
        try {
            ArgumentBuilder<S, ?> node = split == 0 ? null : this.walk(new StringReader(input.substring(0, split - 1)), arguments);
            for (ArgumentBuilder<S, ?> child : node == null ? this.roots : node.getChildren())
                child.suggest(new CommandContext<>(source, arguments), builder);
        } catch (CommandSyntaxException ignored) {
            // what is typed before the last word does not parse: nothing to suggest
        }
        return builder.buildFuture();
    }

    /** Follows the words of the reader down the tree to the end, or throws where one does not parse. */
    private ArgumentBuilder<S, ?> walk(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = null;
        List<ArgumentBuilder<S, ?>> children = this.roots;
        while (reader.canRead()) {
            if (node != null) reader.setCursor(reader.getCursor() + 1);
            int start = reader.getCursor();
            CommandSyntaxException error = reader.error(node == null ? "Unknown command" : "Incorrect argument for command");
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                try {
                    Object value = child.parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') throw reader.error("Expected whitespace to end one argument");
                    arguments.put(child.getName(), value);
                    next = child;
                    break;
                } catch (CommandSyntaxException e) {
                    if (child instanceof RequiredArgumentBuilder) error = e;
                    reader.setCursor(start);
                }
            }
            if (next == null) throw error;
            node = next;
            children = node.getChildren();
        }
        return node;
    }
}
