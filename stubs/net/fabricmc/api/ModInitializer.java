// Stand-in for Fabric Loader's ModInitializer (not served by Maven Central): the "main" entrypoint.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
