// Stand-in for brigadier's StringReader (not served by Maven Central): a cursor over the typed command.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {

    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public int getCursor() {
        return this.cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public boolean canRead() {
        return this.cursor < this.string.length();
    }

    public char peek() {
        return this.string.charAt(this.cursor);
    }

    public CommandSyntaxException error(String message) {
        return new CommandSyntaxException(message + " at position " + this.cursor + ": " + this.string.substring(0, this.cursor) + "<--[HERE]");
    }

    public String readUnquotedString() {
        int start = this.cursor;
        while (this.canRead() && this.peek() != ' ') this.cursor++;
        return this.string.substring(start, this.cursor);
    }

    /** A "quoted phrase" with \" and \\ escapes, or one word. */
    public String readString() throws CommandSyntaxException {
        if (!this.canRead() || this.peek() != '"') return this.readUnquotedString();
        StringBuilder result = new StringBuilder();
        this.cursor++;
        while (this.canRead()) {
            char c = this.string.charAt(this.cursor++);
            if (c == '"') return result.toString();
            if (c == '\\' && this.canRead()) c = this.string.charAt(this.cursor++);
            result.append(c);
        }
        throw this.error("Unclosed quoted string");
    }
}
