/*
 * Builds capes from backend data by downloading their textures and registering them under
 * identifiers in the airclient-cache namespace. A JSON file on disk serves as a persistent byte
 * cache of earlier downloads. searchCape and allCapes send a request carrying a callback id from
 * the cosmetic listener. The reply is turned into Cape objects by handleSendCapeData, which calls
 * fetchFromUrl for each frame. Downloads run on the calling thread, while texture registration and
 * the in-memory uri cache update are handed to class_310.method_1551().execute.
 */
package de.sylatra.airclient.cosmetics.capes;

import com.google.gson.JsonElement;

import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;
import de.sylatra.airclient.ClientEntrypoint;
import de.sylatra.airclient.backend.Backend;
import de.sylatra.airclient.backend.BackendCallback;
import de.sylatra.airclient.cosmetics.CosmeticListener;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_310;

public class WebCapeLoader {

    private final CapeManager capeManager;
    /**
     * Maps a uri to the identifier of a texture already registered this session; a uri found here
     * skips both the disk cache and the download.
     */
    private final HashMap<String, class_2960> capeCache = new HashMap<>();
    private final File capeCacheFile;
    /**
     * Starts empty and is replaced by the file's contents when the cache file exists; fetchFromUrl
     * writes downloaded bytes into it.
     */
    private Json capeCacheObject = JsonParser.parse("{}");

    public WebCapeLoader(CapeManager capeManager, File capeCacheFile) {
        this.capeManager = capeManager;
        this.capeCacheFile = capeCacheFile;

        if (capeCacheFile.exists()) {
            this.capeCacheObject = JsonParser.parse(capeCacheFile);
        }
    }

    public void searchCape(Backend backend, String name) {

        // A failed reply, or data without name or url, adds nothing, which leaves getCape
        // returning null after its wait.
        BackendCallback callback = (success, data) -> {
            if (!success) return;

            Cape cape = handleSendCapeData(data);
            if (cape == null) return;

            capeManager.addCape(cape);

        };

        var jsonPacket = Json.empty().set("id", CosmeticListener.addCosmeticCallback(callback))
                .set("search", "cape").set("name", name);

        backend.send(jsonPacket);
    }

    public void allCapes(Backend backend) {

        BackendCallback callback = (success, data) -> {
            if (!success) return;

            // Each value of the result object is one cape description; the keys themselves are
            // ignored.
            for (JsonElement capeData : data.values()) {
                Cape cape = handleSendCapeData(JsonParser.parse(capeData));
                if (cape == null) continue;

                capeManager.addCape(cape);
            }

        };

        var jsonPacket = Json.empty().set("id", CosmeticListener.addCosmeticCallback(callback))
                .set("all", "cape");

        backend.send(jsonPacket);

    }


    public Cape handleSendCapeData(Json data) {
        if (data.contains("name") && data.contains("url")) {
            // single frame cape
            if (!data.contains("frames") || data.getInt("frames") == 1) {
                String uri = data.getString("url") + ".png";

                var identifier = class_2960.method_60655("airclient-cache",
                    "textures/fetched/capes/" + data.getString("name") + ".png");

                fetchFromUrl(identifier, uri);

                return new Cape(data.getString("name"), identifier);
            }

            // animated cape with multiple frames
            Collection<class_2960> results = new ArrayList<>();
            // With frames 2 and url u, the files u-0.png and u-1.png are stored as
            // name/frame_0.png and name/frame_1.png.
            for (int i = 0; i < data.getInt("frames"); i++) {
                results.add(class_2960.method_60655("airclient-cache",
                        "textures/fetched/capes/" + data.getString("name") + "/frame_" + i + ".png"));

                fetchFromUrl(class_2960.method_60655("airclient-cache",
                                "textures/fetched/capes/" + data.getString("name") + "/frame_" + i + ".png"),
                        data.getString("url") + "-" + i + ".png");
            }

            if (data.contains("delay")) {
                // The array is sized to frames, matching the number of identifiers just added.
                return new Cape(data.getString("name"), data.getInt("delay"), results.toArray(new class_2960[data.getInt("frames")]));
            }

            return new Cape(data.getString("name"), results.toArray(new class_2960[data.getInt("frames")]));
        }

        return null;
    }

    public void fetchFromUrl(class_2960 resourceLocation, String uri) {
        // dots are escaped so they are not read as nested keys in the cache json
        String localPath = resourceLocation.toString().replace(".", "\\.") + "." + uri.replace(".", "\\.");

        // The in-memory map only covers this session; after a fresh start the disk cache supplies
        // the bytes instead of a download.
        if (!getCapeCache().containsKey(uri)) {
            byte[] bytes;

            if (
                 getCapeCacheObject().contains(resourceLocation.toString().replace(".", "\\.")) &&
                 getCapeCacheObject().contains(localPath)
            ) {
                // use local cached file
                Collection<Byte> byteCollection = getCapeCacheObject().getByteList(localPath);

                // The stored list of boxed bytes is copied back, in order, into a primitive array.
                bytes = new byte[byteCollection.size()];
                int i = 0;
                for (Byte b : byteCollection) {
                    bytes[i++] = b;
                }

            } else {
                // fetch file from internet

                try {
                    HttpResponse<byte[]> response = HttpClient.newHttpClient()
                            .send(
                                    HttpRequest
                                            .newBuilder()
                                            .uri(new URI(uri))
                                            .build(),
                                    HttpResponse.BodyHandlers.ofByteArray()
                            );

                    // Any status other than 200 counts as failure: the message is logged, nothing
                    // is cached and no texture is registered.
                    if (response.statusCode() != 200) throw new IllegalStateException("HTTP " + response.statusCode() + " for " + uri);
                    bytes = response.body();

                    // save bytes
                    Collection<Byte> byteCollection = IntStream.range(0, bytes.length)
                                .mapToObj(index -> bytes[index])
                                .collect(Collectors.toList());
                    // The whole cache file is rewritten after each successful download, so the
                    // bytes are persisted before texture registration runs.
                    getCapeCacheObject().set(localPath, byteCollection);
                    saveCapeCacheFile();
                } catch (Exception exception) {
                    ClientEntrypoint.LOGGER.error(exception.getMessage());
                    return;
                }
            }

            // Registration and the uri cache entry happen only inside the task given to execute,
            // so until that task runs, a repeated call for the same uri passes the check above
            // again.
            class_310.method_1551().execute(() -> {
                class_310.method_1551().method_1531().method_4616(resourceLocation, createNativeTexture(uri, bytes));
                addCache(uri, resourceLocation);
            });

        }
    }

    /**
     * Null bytes give a null texture. Otherwise it first looks for a constructor taking a Supplier
     * of the path and a class_1011, then falls back to one taking only a class_1011; any other
     * failure is rethrown unchecked.
     */
    private class_1043 createNativeTexture(String path, byte[] bytes) {
        if (bytes == null) return null;

        // the texture constructor differs between game versions, so it is looked up reflectively
        try {
            var constructor = class_1043.class.getConstructor(
                    Supplier.class,
                    class_1011.class
            );

            Supplier<String> nameSupplier = () -> path;
            return constructor.newInstance(
                    nameSupplier,
                    class_1011.method_49277(bytes)
            );
        } catch (NoSuchMethodException exception) {
            try {
                var constructor = class_1043.class.getConstructor(
                        class_1011.class
                );

                return constructor.newInstance(class_1011.method_49277(bytes));
            } catch (Exception exception1) {
                throw new RuntimeException("Failed to create NativeImageBackedTexture", exception1);
            }
        } catch (Exception exception) {
            throw new RuntimeException("Failed to create NativeImageBackedTexture", exception);
        }
    }

    public HashMap<String, class_2960> getCapeCache() {
        return capeCache;
    }

    public File getCapeCacheFile() {
        return capeCacheFile;
    }

    public void addCache(String uri, class_2960 id) {
        getCapeCache().put(uri, id);
    }

    private void saveCapeCacheFile() {
        getCapeCacheObject().save(getCapeCacheFile());
    }

    public Json getCapeCacheObject() {
        return capeCacheObject;
    }

}
