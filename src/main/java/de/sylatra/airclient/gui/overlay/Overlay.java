package de.sylatra.airclient.gui.overlay;

import de.sylatra.airclient.Client;

import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * A HUD element. Every setter also writes overlays.<name>.<key> to the config, the keys that
 * Client.loadConfig reads back.
 */
public abstract class Overlay {

    private final String name;
    private int x = 0, y = 0;
    private int color = 0xFFFFFFFF;
    private boolean shadow = true;
    private boolean active = true;

    public Overlay(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public abstract void tick();

    public abstract void render(class_332 context, class_327 font);

    public abstract int width(class_327 font);

    public abstract int height(class_327 font);

    private void setConfig(String key, Object value) {
        Client.instance().getConfig().set("overlays." + this.name + "." + key, value);
    }

    public int getX() {
        return this.x;
    }

    public void setX(int x) {
        this.x = x;
        this.setConfig("x", x);
    }

    public int getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
        this.setConfig("y", y);
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
        this.setConfig("color", color);
    }

    public boolean getShadow() {
        return this.shadow;
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        this.setConfig("shadow", shadow);
    }

    public boolean isActive() {
        return this.active;
    }

    public void setActive(boolean active) {
        this.active = active;
        this.setConfig("active", active);
    }

    /**
     * The widest text's width, plus both paddings.
     */
    protected int calcLargest(class_327 font, int paddingX, int paddingY, String... texts) {
        int largest = 0;
        for (String text : texts) largest = Math.max(largest, font.method_1727(text));
        return largest + paddingX + paddingY;
    }

    /**
     * The texts' heights added up, plus both paddings.
     */
    protected int calcHighest(class_327 font, int paddingX, int paddingY, String... texts) {
        int height = 0;
        for (String text : texts) height += font.method_1713(text, font.method_1727(text));
        return height + paddingX + paddingY;
    }

}
