package de.sylatra.airclient.gui.overlay;

import de.sylatra.airclient.module.Module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.class_310;
import net.minecraft.class_332;

public class OverlayManager extends Module {

    private final List<Overlay> overlays = new CopyOnWriteArrayList<>();

    public void register(Overlay overlay) {
        this.overlays.add(overlay);
    }

    public List<Overlay> entries() {
        return this.overlays;
    }

    @Override
    public void tick() {
        this.overlays.forEach(Overlay::tick);
    }

    /**
     * Draws the active overlays with the client's font.
     */
    public void render(class_332 context) {
        for (Overlay overlay : this.overlays)
            if (overlay.isActive()) overlay.render(context, class_310.method_1551().field_1772);
    }

}
