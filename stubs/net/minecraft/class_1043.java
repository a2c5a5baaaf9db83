// Stand-in for Minecraft's NativeImageBackedTexture (a host, not served): a named texture of one image.
package net.minecraft;

import java.util.function.Supplier;

public class class_1043 {

    final class_1011 image;

    public class_1043(Supplier<String> name, class_1011 image) {
        // The name is dropped here.
        this.image = image;
    }
}
