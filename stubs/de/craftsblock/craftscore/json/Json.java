// Stand-in for craftscore's Json (not served by Maven Central): a JSON object over gson with dotted paths.
package de.craftsblock.craftscore.json;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Json {

    private static final Gson GSON = new Gson();
    private final JsonObject object;

    Json(JsonObject object) {
        this.object = object;
    }

    public static Json empty() {
        return new Json(new JsonObject());
    }

    /** "a.b\.c" is the key "b.c" inside the object "a". */
    private static List<String> keys(String path) {
        return Arrays.stream(path.split("(?<!\\\\)\\.")).map(key -> key.replace("\\.", ".")).toList();
    }

    /** The object that holds the path's last key, created on the way when create is set. */
    private JsonObject parent(List<String> keys, boolean create) {
        JsonObject current = this.object;
        for (String key : keys.subList(0, keys.size() - 1)) {
            JsonElement next = current.get(key);
            if (next == null || !next.isJsonObject()) {
                if (!create) return null;
                next = new JsonObject();
                current.add(key, next);
            }
            current = next.getAsJsonObject();
        }
        return current;
    }

    public Json set(String path, Object value) {
        List<String> keys = keys(path);
        JsonElement element = value instanceof Json json ? json.object : GSON.toJsonTree(value);
        this.parent(keys, true).add(keys.getLast(), element);
        return this;
    }

    public JsonElement get(String path) {
        List<String> keys = keys(path);
        JsonObject parent = this.parent(keys, false);
        return parent == null ? null : parent.get(keys.getLast());
    }

    public boolean contains(String path) {
        return this.get(path) != null;
    }

    public void remove(String path) {
        List<String> keys = keys(path);
        JsonObject parent = this.parent(keys, false);
        if (parent != null) parent.remove(keys.getLast());
    }

    public String getString(String path) {
        return this.get(path).getAsString();
    }

    public boolean getBoolean(String path) {
        return this.get(path).getAsBoolean();
    }

    public int getInt(String path) {
        return this.get(path).getAsInt();
    }

    public long getLong(String path) {
        return this.get(path).getAsLong();
    }

    private JsonArray array(String path) {
        return this.get(path).getAsJsonArray();
    }

    public Collection<Json> getJsonList(String path) {
        return this.array(path).asList().stream().map(JsonParser::parse).toList();
    }

    public Collection<String> getStringList(String path) {
        return this.array(path).asList().stream().map(JsonElement::getAsString).toList();
    }

    public Collection<Byte> getByteList(String path) {
        return this.array(path).asList().stream().map(JsonElement::getAsByte).toList();
    }

    /** The values of the top-level keys. */
    public Collection<JsonElement> values() {
        return this.object.asMap().values();
    }

    public void save(File file) {
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), this.toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String toString() {
        return this.object.toString();
    }
}
