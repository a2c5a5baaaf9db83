package de.sylatra.airclient.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;

/**
 * Actions that wait until their condition holds; each runs once, on the first tick that finds it
 * true.
 */
public class ConditionQueue {

    private final ConcurrentLinkedQueue<Map.Entry<Runnable, BooleanSupplier>> queue = new ConcurrentLinkedQueue<>();

    public void register(Runnable action, BooleanSupplier condition) {
        this.queue.add(Map.entry(action, condition));
    }

    public void tick() {
        for (Map.Entry<Runnable, BooleanSupplier> entry : this.queue) {
            // remove only succeeds for one caller, so an action never runs twice
            if (entry.getValue().getAsBoolean() && this.queue.remove(entry)) entry.getKey().run();
        }
    }

}
