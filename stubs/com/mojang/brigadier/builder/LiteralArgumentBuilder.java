// Stand-in for brigadier's LiteralArgumentBuilder (not served by Maven Central): a node matched by a fixed word.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {

    private final String literal;

    protected LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    public static <S> LiteralArgumentBuilder<S> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    @Override
    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    @Override
    public String getName() {
        return this.literal;
    }

    @Override
    public Object parse(StringReader reader) throws CommandSyntaxException {
        // Compares a whole unquoted word; brigadier checks for the literal followed by a space or
        // the end.
        if (!reader.readUnquotedString().equals(this.literal)) throw reader.error("Unknown literal");
        return this.literal;
    }

    @Override
    public void suggest(CommandContext<S> context, SuggestionsBuilder builder) {
        // Case-sensitive here, unlike brigadier's lowercase match.
        if (this.literal.startsWith(builder.getRemaining())) builder.suggest(this.literal);
    }
}
