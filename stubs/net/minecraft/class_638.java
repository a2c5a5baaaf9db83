// Stand-in for Minecraft's ClientWorld (a host, not served): the entities of the joined world.
package net.minecraft;

import java.util.List;

public record class_638(List<class_1297> entities) {

    public class_1297 method_8469(int id) {
        return this.entities.stream().filter(entity -> entity.method_5628() == id).findFirst().orElse(null);
    }
}
