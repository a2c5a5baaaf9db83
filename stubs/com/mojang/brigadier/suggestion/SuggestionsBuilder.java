// Stand-in for brigadier's SuggestionsBuilder (not served by Maven Central): collects suggestions for what is typed from a position.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {

    private final String remaining;
    private final List<String> result = new ArrayList<>();

    public SuggestionsBuilder(String remaining) {
        this.remaining = remaining;
    }

    public String getRemaining() {
        return this.remaining;
    }

    public SuggestionsBuilder suggest(String text) {
        if (!text.equals(this.remaining)) this.result.add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(new Suggestions(List.copyOf(this.result)));
    }
}
