// Stand-in for Minecraft's ClientPlayerEntity (a host, not served): the own player.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1309 {

    public class_746(int id, UUID uuid, String name) {
        super(id, uuid, name);
    }
}
