// Stand-in for Fabric API's KeyBindingHelper (not served by Maven Central): a key binding is known to the game once it is made.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

public class KeyBindingHelper {

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        // Nothing is checked; Fabric rejects a binding registered twice.
        return keyBinding;
    }
}
