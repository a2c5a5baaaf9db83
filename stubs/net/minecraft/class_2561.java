// Stand-in for Minecraft's Text (a host, not served): plain strings, translation keys resolved at once.
package net.minecraft;

public interface class_2561 {

    String getString();

    static class_5250 method_43470(String literal) {
        return new class_5250(literal);
    }

    static class_5250 method_43471(String translationKey) {
        return new class_5250(class_5250.LANG.getOrDefault(translationKey, translationKey));
    }

    static class_5250 method_43473() {
        return new class_5250("");
    }
}
