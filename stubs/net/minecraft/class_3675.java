// Stand-in for Minecraft's InputUtil (a host, not served): the GLFW key names, read from the GLFW class file without loading GLFW's natives.
package net.minecraft;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;

public class class_3675 {

    /**
     * This stub has only the key and mouse types; Minecraft's also has a scancode type.
     */
    public enum class_307 {
        field_1668("GLFW_KEY_"), field_1672("GLFW_MOUSE_BUTTON_");

        final String prefix;

        class_307(String prefix) {
            this.prefix = prefix;
        }
    }

    /** GLFW_KEY_W = 87, GLFW_MOUSE_BUTTON_LEFT = 0, ... in the order of the class file. */
    public static final Map<String, Integer> CODES = new LinkedHashMap<>();

    static {
        try (InputStream stream = class_3675.class.getClassLoader().getResourceAsStream("org/lwjgl/glfw/GLFW.class")) {
            new ClassReader(stream).accept(new ClassVisitor(Opcodes.ASM9) {
                @Override
                public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
                    if (value instanceof Integer code && (name.startsWith("GLFW_KEY_") || name.startsWith("GLFW_MOUSE_BUTTON_"))) CODES.put(name, code);
                    return null;
                }
            }, ClassReader.SKIP_CODE);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The key's name without its GLFW prefix, e.g. "W". */
    static String name(class_307 type, int code) {
        // The names here are GLFW constant names, whereas Minecraft gives keys translation keys
        // such as key.keyboard.w.
        return CODES.entrySet().stream().filter(entry -> entry.getKey().startsWith(type.prefix) && entry.getValue() == code)
                .map(entry -> entry.getKey().substring(type.prefix.length())).findFirst().orElse("?");
    }
}
