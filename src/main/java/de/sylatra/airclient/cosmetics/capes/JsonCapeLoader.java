/*
 * Reads a cape list from a classpath JSON resource and registers every entry with the cape manager
 * during construction; loadCapes exists only for that side effect. Each entry needs a name and a
 * frames list of file names, and an animated cape can add an optional delay.
 */
package de.sylatra.airclient.cosmetics.capes;

import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public class JsonCapeLoader {

    public JsonCapeLoader(CapeManager capeManager, String fileName) {

        Json jsonData = loadJson(fileName);

        if (jsonData == null) return;

        List<Cape> capeList = listOfCapes(jsonData);

        for (Cape cape : capeList) {
            capeManager.addCape(cape);
        }

    }

    public static void loadCapes(CapeManager capeManager, String fileName) {
        new JsonCapeLoader(capeManager, fileName);
    }

    public Json loadJson(String fileName) {
        // A missing resource makes requireNonNull throw NullPointerException, and read errors are
        // rethrown as RuntimeException.
        try (InputStream inputStream = Objects.requireNonNull(JsonCapeLoader.class.getClassLoader().getResourceAsStream(fileName))) {
            return JsonParser.parse(inputStream);
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    public List<Cape> listOfCapes(Json jsonData) {
        Collection<Json> capeList = jsonData.getJsonList("capes");
        List<Cape> capeObjects = new ArrayList<>();

        for (Json cape : capeList) {
            Cape capeObject;
            Collection<String> framesList = cape.getStringList("frames");

            // Exactly one frame gives a static cape through the file-name constructor; zero or
            // several frames go to the animated varargs constructors, and zero frames then fails
            // on getFirst.
            if (framesList.size() == 1) {
                capeObject = new Cape(cape.getString("name"), framesList.stream().findFirst().get());
            } else {
                if (cape.contains("delay")) {
                    capeObject = new Cape(cape.getString("name"), cape.getInt("delay"), framesList.toArray(new String[0]));
                } else {
                    capeObject = new Cape(cape.getString("name"), framesList.toArray(new String[0]));
                }
            }

            capeObjects.add(capeObject);
        }
        return capeObjects;
    }

}
