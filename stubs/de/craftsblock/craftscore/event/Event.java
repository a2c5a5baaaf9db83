// Stand-in for craftscore's Event (not served by Maven Central): what a ListenerRegistry hands to its listeners.
package de.craftsblock.craftscore.event;

public abstract class Event {
}
