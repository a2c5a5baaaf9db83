// Stand-in for Minecraft's Screen (a host, not served): the open screen, handed the console's mouse.
package net.minecraft;

public class class_437 {

    protected final class_327 field_22793 = class_310.method_1551().field_1772;

    /**
     * The title is dropped in this stub, unlike Minecraft, whose screen keeps it.
     */
    protected class_437(class_2561 title) {
    }

    public boolean method_25402(double x, double y, int button) {
        return false;
    }

    public boolean method_25406(double x, double y, int button) {
        return false;
    }

    public boolean method_25403(double x, double y, int button, double distanceX, double distanceY) {
        return false;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_25420(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.blur();
        context.method_25294(0, 0, 854, 480, 0xC0101010);
    }

    public void method_25419() {
        class_310.method_1551().method_1507(null);
    }
}
