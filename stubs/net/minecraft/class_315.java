// Stand-in for Minecraft's GameOptions (a host, not served): the options and key bindings that the mod reads.
package net.minecraft;

import org.lwjgl.glfw.GLFW;

/**
 * Unlike the game's GameOptions, nothing loads or saves options.txt.
 */
public class class_315 {

    private final class_7172<Double> gamma = new class_7172<>(0.5);
    private final class_7172<Integer> fov = new class_7172<>(70);
    public boolean field_1914;

    /**
     * The game binds many more keys, such as jump and sneak.
     */
    public final class_304 field_1894 = new class_304("key.forward", class_3675.class_307.field_1668, GLFW.GLFW_KEY_W, "key.categories.movement");
    public final class_304 field_1913 = new class_304("key.left", class_3675.class_307.field_1668, GLFW.GLFW_KEY_A, "key.categories.movement");
    public final class_304 field_1881 = new class_304("key.back", class_3675.class_307.field_1668, GLFW.GLFW_KEY_S, "key.categories.movement");
    public final class_304 field_1849 = new class_304("key.right", class_3675.class_307.field_1668, GLFW.GLFW_KEY_D, "key.categories.movement");
    public final class_304 field_1886 = new class_304("key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    public final class_304 field_1904 = new class_304("key.use", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_RIGHT, "key.categories.gameplay");

    public class_7172<Double> method_42473() {
        return this.gamma;
    }

    public class_7172<Integer> method_41808() {
        return this.fov;
    }
}
