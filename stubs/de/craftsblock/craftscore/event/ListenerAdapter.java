// Stand-in for craftscore's ListenerAdapter (not served by Maven Central): a class with @EventHandler methods.
package de.craftsblock.craftscore.event;

public interface ListenerAdapter {
}
