// Stand-in for Minecraft's Entity (a host, not served): an id, a UUID and a name.
package net.minecraft;

import java.util.UUID;

public class class_1297 {

    private final int id;
    private final UUID uuid;
    private final String name;

    public class_1297(int id, UUID uuid, String name) {
        this.id = id;
        this.uuid = uuid;
        this.name = name;
    }

    public int method_5628() {
        return this.id;
    }

    public UUID method_5667() {
        return this.uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(this.name);
    }
}
