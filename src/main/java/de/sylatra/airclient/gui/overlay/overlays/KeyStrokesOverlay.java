/*
 * Draws a keystroke panel for six bindings from the game options: one key on top, three in a row
 * below it, and two half-width action buttons underneath, each box darker while its binding is
 * held. tick polls the bindings into a shared held set and copies the position, and render sizes
 * the boxes from measured label text. render relies on an earlier tick having run init, and
 * height() uses the row height stored by the last render.
 */
package de.sylatra.airclient.gui.overlay.overlays;

import de.sylatra.airclient.gui.overlay.Overlay;

import java.awt.Color;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_315;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class KeyStrokesOverlay extends Overlay {

    /**
     * Static, so every instance shares one held set; tick keeps each binding in it at most once,
     * and render only checks membership to pick the fill alpha.
     */
    private static final ConcurrentLinkedQueue<class_304> active = new ConcurrentLinkedQueue<>();

    /**
     * Display text overrides: the two mouse-side bindings show LMB and RMB, and every other
     * binding falls back to the text from method_16007.
     */
    private Map<class_304, String> labels;
    private List<class_304> watching;

    /**
     * labels and watching stay null until init runs on the first tick, so render expects tick
     * to have run at least once.
     */
    private boolean initialized = false;

    private final int margin = 1;
    private final int padding = 6;
    /**
     * Row height taken from the top box during render; it stays 0 until the first render, so
     * height() returns 6 before then.
     */
    private int height;

    /**
     * Position used for drawing, refreshed from getX/getY on each tick, so a move shows up only
     * after the next tick.
     */
    private int x = -1, y = 10;

    public KeyStrokesOverlay() {
        super("keystrokes");
    }

    private void init() {
        class_315 options = class_310.method_1551().field_1690;
        watching = List.of(
                options.field_1894, options.field_1881, options.field_1913, options.field_1849, options.field_1886, options.field_1904
        );

        labels = Map.ofEntries(
                Map.entry(options.field_1886, "LMB"),
                Map.entry(options.field_1904, "RMB")
        );

        initialized = true;
    }

    @Override
    public void tick() {
        if (!initialized) init();
        watching.forEach(key -> {
            boolean down = key.method_1434();
            if (down && !active.contains(key)) active.add(key);
            else if (!down) active.remove(key);
        });

        x = getX();
        y = getY();
    }

    @Override
    public void render(class_332 graphics, class_327 font) {
        class_315 options = class_310.method_1551().field_1690;

        var width = width(font);

        var leftColumn = calcLargest(font, options.field_1913) -1;
        var middleColumn = calcLargest(font, options.field_1894, options.field_1881);
        var rightColumn = calcLargest(font, options.field_1849);

        // The stored height is one less than the box: with a measured text height of 9, renderKey
        // returns 9+2+12 = 23 and height becomes 22, so the second row starts at y+24 and the
        // action row at y+48.
        height = renderKey(graphics, font, options.field_1894, x + leftColumn +1, y, middleColumn) -1;

        renderKey(graphics, font, options.field_1881, x + leftColumn +1, y + height +2, middleColumn);

        renderKey(graphics, font, options.field_1913, x, y + height +2, leftColumn);
        renderKey(graphics, font, options.field_1849, x + leftColumn + middleColumn +1, y + height +2, rightColumn);

        var firstWidth = renderAction(graphics, font, options.field_1886, x, y + height *2 +4, width);
        renderAction(graphics, font, options.field_1904, x + firstWidth +1, y + height *2 +4, width);
    }

    @Override
    public int width(class_327 font) {
        class_315 options = class_310.method_1551().field_1690;
        return calcLargest(font, options.field_1913)
                + calcLargest(font, options.field_1894, options.field_1881)
                + calcLargest(font, options.field_1849) -2;
    }

    @Override
    public int height(class_327 font) {
        return height * 3 +6;
    }

    /**
     * Column width is the largest of each binding's text width and the font's method_1713 result
     * for that text, rounded up to an even number: widths 5 and 7 give 8, and no bindings give 0.
     */
    private int calcLargest(class_327 font, class_304... keys) {
        int width = 0;
        for (class_304 key : keys) {
            var text = key.method_1431();
            var length = font.method_1727(text);
            width = Math.max(width, Math.max(length, font.method_1713(text, length)));
        }
        if (width %2 != 0) width++;

        return width;
    }

    private int renderKey(class_332 graphics, class_327 font, class_304 key, int x, int y, int columnWidth) {
        String text = labels.getOrDefault(key, key.method_16007().getString());
        var length = font.method_1727(text);
        var height = font.method_1713(text, length) + 2;

        var width = Math.max(Math.max(height, length), columnWidth -14);
        graphics.method_25294(
                x, y,
                x + width + padding*2, y + height + padding*2,
                new Color(64, 64, 64, active.contains(key) ? 175 : 75).getRGB()
        );
        // Centering offset, clamped at 0: a box width of 30, text height of 11 and text width of 6
        // give 19/2 - 3 = 6; text as wide as the box gets no offset.
        var textOffset = Math.max(0, width > length ? (width - height) /2 - length /2 : 0);
        graphics.method_51433(font, text, x + textOffset + (length > height ? 1 : 3) + padding, y + padding +2, Color.WHITE.getRGB(), getShadow());
        return height + padding*2;
    }

    /**
     * Halves the passed panel width with integer division, centers the label in that box and
     * returns the half width so the caller can place the next button after it.
     */
    private int renderAction(class_332 graphics, class_327 font, class_304 key, int x, int y, int width) {
        String text = labels.getOrDefault(key, key.method_16007().getString());
        var length = font.method_1727(text);
        var height = font.method_1713(text, length) + 2;

        width = width /2;
        graphics.method_25294(
                x, y,
                x + width, y + height + padding*2,
                new Color(64, 64, 64, active.contains(key) ? 175 : 75).getRGB()
        );
        graphics.method_51433(font, text, x + width /2 - length /2, y + padding +2, Color.WHITE.getRGB(), getShadow());
        return width;
    }

}
