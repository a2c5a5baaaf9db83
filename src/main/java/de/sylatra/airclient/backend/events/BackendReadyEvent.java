package de.sylatra.airclient.backend.events;

import de.craftsblock.craftscore.event.Event;
import de.sylatra.airclient.backend.Backend;

public class BackendReadyEvent extends Event {

    private final Backend backend;

    public BackendReadyEvent(Backend backend) {
        super();
        this.backend = backend;
    }

    public Backend getBackend() {
        return this.backend;
    }

}
