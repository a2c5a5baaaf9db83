// Stand-in for craftscore's JsonParser (not served by Maven Central): reads JSON objects with gson.
package de.craftsblock.craftscore.json;

import com.google.gson.JsonElement;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class JsonParser {

    public static Json parse(JsonElement element) {
        return new Json(element.getAsJsonObject());
    }

    public static Json parse(String json) {
        return parse(com.google.gson.JsonParser.parseString(json));
    }

    public static Json parse(InputStream stream) {
        return parse(com.google.gson.JsonParser.parseReader(new InputStreamReader(stream, StandardCharsets.UTF_8)));
    }

    public static Json parse(File file) {
        try {
            return parse(Files.readString(file.toPath()));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
