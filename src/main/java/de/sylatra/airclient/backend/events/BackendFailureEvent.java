/*
 * Event with no data, posted to signal a backend failure.
 */
package de.sylatra.airclient.backend.events;

import de.craftsblock.craftscore.event.Event;

public class BackendFailureEvent extends Event {

    public BackendFailureEvent() {
        super();
    }

}
