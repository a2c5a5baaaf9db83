// Stand-in for Minecraft's NativeImage (a host, not served): a decoded PNG's size.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public record class_1011(int width, int height) {

    public static class_1011 method_49277(byte[] bytes) throws IOException {
        // ImageIO also decodes JPEG, GIF and BMP, while NativeImage rejects anything but PNG.
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) throw new IOException("Not an image");
        return new class_1011(image.getWidth(), image.getHeight());
    }
}
