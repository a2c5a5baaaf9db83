/*
 * Describes one cape as a name plus one or more texture identifiers. Capes are built either from
 * identifiers directly or from file names under textures/capes/ in the airclient namespace. A cape
 * built from a single texture is static. The varargs constructors mark the cape animated, and tick
 * then steps the current texture through the frame list on a timer. Callers read resourceLocation
 * for the frame to draw.
 */
package de.sylatra.airclient.cosmetics.capes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.class_2960;

public class Cape {

    public final String name;
    /**
     * Holds the frame at currentFrame, starting as the first list entry.
     */
    public class_2960 resourceLocation;
    public final List<class_2960> resourceLocations = new ArrayList<>();
    private final boolean animated;
    /**
     * Milliseconds between frames; it stays 300 unless a delay constructor sets it.
     */
    private int delay = 300;
    private int currentFrame = 0;
    private long lastUpdate = System.currentTimeMillis();

    public Cape(String name, class_2960 resourceLocation) {
        this.name = name;
        this.resourceLocation = resourceLocation;
        this.resourceLocations.add(resourceLocation);
        this.animated = false;
    }
    public Cape(String name, String fileName) {
        this.name = name;
        this.resourceLocation = class_2960.method_60655("airclient", "textures/capes/" + fileName);
        this.resourceLocations.add(this.resourceLocation);
        this.animated = false;
    }
    /**
     * The varargs constructors need at least one entry, since getFirst throws on an empty list,
     * and they mark the cape animated even when it has only one frame.
     */
    public Cape(String name, class_2960... resourceLocations) {
        this.name = name;
        this.resourceLocations.addAll(List.of(resourceLocations));
        this.resourceLocation = this.resourceLocations.getFirst();
        this.animated = true;
    }
    public Cape(String name, int delay, class_2960... resourceLocations) {
        this.name = name;
        this.resourceLocations.addAll(List.of(resourceLocations));
        this.resourceLocation = this.resourceLocations.getFirst();
        this.animated = true;
        this.delay = delay;
    }
    public Cape(String name, String... fileNames) {
        this.name = name;
        Arrays.stream(fileNames)
                .forEach(
                        fileName -> resourceLocations.add(class_2960.method_60655("airclient", "textures/capes/" + fileName))
                );
        this.resourceLocation = this.resourceLocations.getFirst();
        this.animated = true;
    }
    public Cape(String name, int delay, String... fileNames) {
        this.name = name;
        Arrays.stream(fileNames)
                .forEach(fileName -> resourceLocations.add(class_2960.method_60655("airclient", "textures/capes/" + fileName)));

        this.resourceLocation = this.resourceLocations.getFirst();
        this.animated = true;
        this.delay = delay;
    }

    public String getName() {
        return name;
    }

    public class_2960 getResourceLocation() {
        return this.resourceLocation;
    }

    public List<class_2960> getResourceLocations() {
        return this.resourceLocations;
    }

    public boolean isAnimated() {
        return this.animated;
    }

    public int getDelay() {
        return this.delay;
    }

    /**
     * Advances at most one frame per call however long has passed, then restarts the timer; with
     * three frames and delay 300, the index goes 0, 1, 2, 0 with steps at least 300 ms apart.
     */
    public void tick() {
        if (
                this.isAnimated() &&
                System.currentTimeMillis() - this.lastUpdate >= this.getDelay()
        ) {
            this.currentFrame++;

            if (this.resourceLocations.size() <= this.currentFrame) this.currentFrame = 0;

            this.resourceLocation = this.resourceLocations.get(this.currentFrame);
            this.lastUpdate = System.currentTimeMillis();

        }

    }

}
