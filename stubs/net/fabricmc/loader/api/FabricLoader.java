// Stand-in for Fabric Loader (not served by Maven Central): the mods are the fabric.mod.json files on the class path.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

public class FabricLoader {

    public record Version(String getFriendlyString) {
    }

    /** json is the mod's whole fabric.mod.json. */
    public record ModMetadata(String getId, Version getVersion, JsonObject json) {
    }

    public record ModContainer(ModMetadata getMetadata) {
    }

    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    String id = json.get("id").getAsString();
                    // A later fabric.mod.json with the same id silently replaces the earlier one
                    // here, where Fabric Loader stops on duplicate ids; its built-in mods such as
                    // minecraft and java are also absent.
                    this.mods.put(id, new ModContainer(new ModMetadata(id, new Version(json.get("version").getAsString()), json)));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return Path.of("").toAbsolutePath();
    }

    public Path getConfigDir() {
        return this.getGameDir().resolve("config");
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(this.mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return this.mods.values();
    }

    /** A new instance of each class that the mods list under this entrypoint. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (ModContainer mod : this.mods.values()) {
            JsonObject all = mod.getMetadata().json().getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) continue;
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    // Only plain class names are read; Fabric also accepts objects with adapter
                    // and value and Class::member references.
                    entrypoints.add(type.cast(Class.forName(name.getAsString(), true, FabricLoader.class.getClassLoader()).getConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    throw new RuntimeException("Cannot create entrypoint " + name, e);
                }
            }
        }
        return entrypoints;
    }
}
