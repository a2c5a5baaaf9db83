/*
 * Lets the user arrange overlays: it draws every registered overlay with an outline, and a click
 * inside an overlay's box toggles it active (right button), toggles its shadow (middle) or starts
 * dragging it (left). Dragging keeps the grabbed overlay and the offset from cursor to corner from
 * the press, through each drag, until the left button is released. Closing saves the client config
 * and reopens the screen passed to the constructor.
 */
package de.sylatra.airclient.gui.screens;

import de.sylatra.airclient.Client;
import de.sylatra.airclient.gui.overlay.Overlay;

import java.awt.Color;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.jetbrains.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

public class OverlaysScreen extends class_437 {

    @Nullable
    private Overlay movingOverlay = null;
    /**
     * Offset from the cursor to the overlay's corner, so the grabbed point stays under the cursor:
     * pressing at (105, 42) on an overlay at (100, 40) stores (-5, -2), and dragging to (200, 80)
     * then moves it to (195, 78).
     */
    private double mouseOffsetX = 0.0, mouseOffsetY = 0.0;

    private final class_437 last;

    public OverlaysScreen(class_437 last) {
        super(class_2561.method_43473());
        this.last = last;
    }

    @Override
    public boolean method_25402(double x, double y, int button) {
        if (!(button == GLFW.GLFW_MOUSE_BUTTON_LEFT || button == GLFW.GLFW_MOUSE_BUTTON_RIGHT || button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE)) return super.method_25402(x, y, button);
        for (Overlay overlay : Client.instance().getOverlayManager().entries()) {
            // The hit test includes the box edges, and the break below means only the first
            // overlay in entries order that contains the point is affected.
            if (x < overlay.getX() || y < overlay.getY() || x > overlay.getX() + overlay.width(field_22793) || y > overlay.getY() + overlay.height(field_22793)) continue;

            if (button == GLFW.GLFW_MOUSE_BUTTON_RIGHT) overlay.setActive(!overlay.isActive());
            else if (button == GLFW.GLFW_MOUSE_BUTTON_MIDDLE) overlay.setShadow(!overlay.getShadow());
            else {
                mouseOffsetX = overlay.getX() - x;
                mouseOffsetY = overlay.getY() - y;

                movingOverlay = overlay;
            }

            break;
        }
        // The press always reaches the superclass too, whether or not it was handled here.
        return super.method_25402(x, y, button);
    }

    @Override
    public boolean method_25406(double x, double y, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            mouseOffsetY = 0;
            mouseOffsetX = 0;
            movingOverlay = null;
        }

        return super.method_25406(x, y, button);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float deltaFrameTime) {
        super.method_25394(graphics, mouseX, mouseY, deltaFrameTime);

        Client.instance().getOverlayManager().render(graphics);

        // Outlines enclose each overlay with a 2 pixel gap: white when active, dark gray
        // otherwise.
        for (Overlay overlay : Client.instance().getOverlayManager().entries())
            graphics.method_49601(
                    overlay.getX() -2, overlay.getY() -2,
                    overlay.width(field_22793)+4, overlay.height(field_22793)+4,
                    overlay.isActive() ? Color.WHITE.getRGB() : Color.DARK_GRAY.getRGB());
    }

    @Override
    public boolean method_25403(double x, double y, int button, double distanceX, double distanceY) {
        if (movingOverlay == null) return super.method_25403(x, y, button, distanceX, distanceY);

        // The int cast drops the fractional part of the cursor position.
        movingOverlay.setX((int) (x + mouseOffsetX));
        movingOverlay.setY((int) (y + mouseOffsetY));

        return super.method_25403(x, y, button, distanceX, distanceY);
    }

    @Override
    public void method_25419() {
        Client.instance().saveConfig();
        class_310.method_1551().method_1507(this.last);
    }
}
