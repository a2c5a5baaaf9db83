// Stand-in for Minecraft's ClientPlayNetworkHandler (a host, not served): the player list of the joined world.
package net.minecraft;

import java.util.Collection;
import java.util.List;
import java.util.UUID;

public record class_634(List<class_640> method_2880) {

    public Collection<UUID> method_31363() {
        return this.method_2880.stream().map(entry -> entry.method_2966().getId()).toList();
    }

    public class_640 method_2874(String name) {
        return this.method_2880.stream().filter(entry -> entry.method_2966().getName().equals(name)).findFirst().orElse(null);
    }
}
