package de.sylatra.airclient.module;

/**
 * A part of the client that the ModuleManager ticks once per client tick.
 */
public abstract class Module {

    public abstract void tick();

}
