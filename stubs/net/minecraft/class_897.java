// Stand-in for Minecraft's EntityRenderer (a host, not served): records each name label it draws.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_897 {

    public final List<String> drawn = new ArrayList<>();

    public void renderLabelIfPresent(class_10017 state, class_2561 text) {
        // The label is only recorded, where Minecraft draws it in the world.
        this.drawn.add("label " + text.getString());
    }
}
