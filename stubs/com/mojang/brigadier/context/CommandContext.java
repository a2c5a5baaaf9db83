// Stand-in for brigadier's CommandContext (not served by Maven Central): the parsed arguments of a command.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {

    private final Map<String, Object> arguments;

    public CommandContext(S source, Map<String, Object> arguments) {
        this.arguments = arguments;
    }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = this.arguments.get(name);
        if (value == null) throw new IllegalArgumentException("No such argument '" + name + "'");
        // A value of the wrong type throws ClassCastException here; brigadier throws
        // IllegalArgumentException.
        return type.cast(value);
    }
}
