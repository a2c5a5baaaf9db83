// Stand-in for Minecraft's DrawContext (a host, not served): records what is drawn, one line a draw.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {

    public final List<String> drawn = new ArrayList<>();

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        // The draw is only recorded as a line of text in drawn, unlike Minecraft, which renders
        // it.
        this.drawn.add(String.format("text %d,%d #%08X%s %s", x, y, color, shadow ? " shadow" : "", text));
        return x + font.method_1727(text);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        this.drawn.add(String.format("fill %d,%d %d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        this.drawn.add(String.format("border %d,%d %dx%d #%08X", x, y, width, height, color));
    }

    /** The game blurs at most once a frame. */
    public void blur() {
        if (this.drawn.contains("blur")) throw new IllegalStateException("Can only blur once per frame");
        this.drawn.add("blur");
    }
}
