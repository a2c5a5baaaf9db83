// Stand-in for Minecraft's MutableText (a host, not served): a text that others are appended to.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {

    /** The loaded mods' assets/<id>/lang/en_us.json. */
    static final Map<String, String> LANG = new HashMap<>();

    static {
        for (FabricLoader.ModContainer mod : FabricLoader.getInstance().getAllMods()) {
            InputStream stream = class_5250.class.getClassLoader().getResourceAsStream("assets/" + mod.getMetadata().getId() + "/lang/en_us.json");
            if (stream == null) continue;
            JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()
                    .forEach(entry -> LANG.put(entry.getKey(), entry.getValue().getAsString()));
        }
    }

    private final StringBuilder text;

    class_5250(String text) {
        this.text = new StringBuilder(text);
    }

    public class_5250 method_27693(String text) {
        this.text.append(text);
        return this;
    }

    public class_5250 method_10852(class_2561 text) {
        // The appended text is flattened into a string, unlike Minecraft, which keeps it as a
        // sibling with its own style.
        this.text.append(text.getString());
        return this;
    }

    @Override
    public String getString() {
        return this.text.toString();
    }
}
