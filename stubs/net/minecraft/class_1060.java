// Stand-in for Minecraft's TextureManager (a host, not served): keeps and prints each registered texture.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class class_1060 {

    public final Map<class_2960, class_1043> textures = new ConcurrentHashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) {
        // The game closes a replaced texture; here it is dropped and a line printed.
        this.textures.put(id, texture);
        System.out.println("texture " + id + " " + texture.image.width() + "x" + texture.image.height());
    }
}
