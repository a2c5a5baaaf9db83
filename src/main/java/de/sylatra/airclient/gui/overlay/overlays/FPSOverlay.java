/*
 * Draws a one-line "FPS: " label followed by a counter read from the client instance, at the
 * overlay's stored position and with its color and shadow setting. Nothing is cached per tick, so
 * render, width and height each read the counter again and pass the same string to the base-class
 * helpers, which keeps the measured box in step with the drawn text.
 */
package de.sylatra.airclient.gui.overlay.overlays;

import de.sylatra.airclient.gui.overlay.Overlay;

import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public class FPSOverlay extends Overlay {

    public FPSOverlay() {
        super("fps");
    }

    @Override
    public void tick() {}

    @Override
    public void render(class_332 context, class_327 font) {
        context.method_51433(
                font,
                "FPS: " + class_310.method_1551().method_47599(),
                getX(), getY(),
                getColor(),
                getShadow()
        );
    }

    @Override
    public int width(class_327 font) {
        return calcLargest(
                font,
                0, 0,
                "FPS: " + class_310.method_1551().method_47599()
        );
    }

    @Override
    public int height(class_327 font) {
        return calcHighest(
                font,
                0, 0,
                "FPS: " + class_310.method_1551().method_47599()
        );
    }

}
