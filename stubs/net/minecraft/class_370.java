// Stand-in for Minecraft's SystemToast (a host, not served): a title and a description.
package net.minecraft;

public record class_370(class_2561 title, class_2561 description) {

    public static class class_9037 {
        public static final class_9037 field_47583 = new class_9037();
    }

    public static class_370 method_29047(class_310 client, class_9037 type, class_2561 title, class_2561 description) {
        // The client and type are ignored in this stub, unlike Minecraft, whose toast keeps its
        // type.
        return new class_370(title, description);
    }
}
