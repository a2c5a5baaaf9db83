package de.sylatra.airclient.backend.events;

import de.craftsblock.craftscore.event.Event;

public class BackendMessageReceivedEvent extends Event {

    private final String message;

    public BackendMessageReceivedEvent(String message) {
        super();
        this.message = message;
    }

    public String getMessage() {
        return this.message;
    }

}
