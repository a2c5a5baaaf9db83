// Stand-in for Minecraft's ToastManager (a host, not served): prints each toast when it is added.
package net.minecraft;

public class class_374 {

    public void method_1999(class_370 toast) {
        // The toast is printed at once, unlike Minecraft, which queues it for display.
        System.out.println("toast " + toast.title().getString() + ": " + toast.description().getString());
    }
}
