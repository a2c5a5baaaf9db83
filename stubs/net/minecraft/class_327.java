// Stand-in for Minecraft's TextRenderer (a host, not served): 6 pixels a character, 9 a line.
package net.minecraft;

public class class_327 {

    public int method_1727(String text) {
        // Each character counts 6 pixels in this stub, unlike Minecraft, which adds up each
        // glyph's own width.
        return text.length() * 6;
    }

    /** The height of the text wrapped to maxWidth. */
    public int method_1713(String text, int maxWidth) {
        return Math.max(1, (this.method_1727(text) + maxWidth - 1) / Math.max(1, maxWidth)) * 9;
    }
}
