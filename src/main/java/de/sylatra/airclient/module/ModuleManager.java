package de.sylatra.airclient.module;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ModuleManager {

    private final List<Module> modules = new CopyOnWriteArrayList<>();

    public void register(Module module) {
        this.modules.add(module);
    }

    public void tick() {
        this.modules.forEach(Module::tick);
    }

}
