// Stand-in for Minecraft's KeyBinding (a host, not served): a bound key, pressed and released by the console game.
package net.minecraft;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class class_304 {

    /** Every key binding made, as the game knows them. */
    public static final List<class_304> ALL = new CopyOnWriteArrayList<>();

    private final String translationKey;
    final class_3675.class_307 type;
    final int code;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        this.translationKey = translationKey;
        this.type = type;
        this.code = code;
        ALL.add(this);
    }

    synchronized void setPressed(boolean pressed) {
        if (pressed && !this.pressed) this.timesPressed++;
        this.pressed = pressed;
    }

    /** True once for each press. */
    public synchronized boolean method_1436() {
        if (this.timesPressed == 0) return false;
        this.timesPressed--;
        return true;
    }

    public synchronized boolean method_1434() {
        return this.pressed;
    }

    public String method_1431() {
        return this.translationKey;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(class_3675.name(this.type, this.code));
    }
}
