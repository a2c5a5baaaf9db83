// Stand-in for brigadier's CommandSyntaxException (not served by Maven Central): a command that does not parse.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    public CommandSyntaxException(String message) {
        super(message);
    }
}
