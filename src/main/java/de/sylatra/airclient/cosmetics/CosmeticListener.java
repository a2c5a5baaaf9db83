/*
 * Reacts to backend events. Once the backend is ready, it requests cosmetics and the full cape
 * list. Every incoming message is then parsed as JSON and routed either to a waiting search
 * callback or to per-player cape and prefix updates. A request registers a callback under a
 * generated id, and the reply echoes that id; the matching reply removes the callback, so it fires
 * only once. The static concurrent map is shared by every instance and every thread that registers
 * or answers.
 */
package de.sylatra.airclient.cosmetics;

import com.google.gson.JsonElement;

import de.craftsblock.craftscore.event.EventHandler;
import de.craftsblock.craftscore.event.ListenerAdapter;
import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;
import de.craftsblock.craftscore.utils.id.Snowflake;
import de.sylatra.airclient.Client;
import de.sylatra.airclient.ClientEntrypoint;
import de.sylatra.airclient.backend.BackendCallback;
import de.sylatra.airclient.backend.events.BackendMessageReceivedEvent;
import de.sylatra.airclient.backend.events.BackendReadyEvent;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CosmeticListener implements ListenerAdapter {

    public static final ConcurrentHashMap<Long, BackendCallback> callbacks = new ConcurrentHashMap<>();


    @EventHandler
    public void handleBackendConnect(BackendReadyEvent event) {

        ClientEntrypoint.LOGGER.info("Backend: Ready");

        var json = new ConcurrentHashMap<String, Object>();
        json.put("data", Collections.emptyList());

        // Get cosmetics
        event.getBackend().sendCosmetics(json);

        Client.instance().getCapeManager().webCapeLoader.allCapes(event.getBackend());
    }

    @EventHandler
    public void handleBackendMessage(BackendMessageReceivedEvent event) {

        ClientEntrypoint.LOGGER.info("Backend Send Message: {}", event.getMessage());
        var json = JsonParser.parse(event.getMessage());

        // Search replies are checked first, so a message carrying search or all together with uuid
        // goes only to the callback path.
        if (json.contains("search") || json.contains("all")) {
            handleCosmeticSearch(json);
            return;
        }

        // A uuid key wins over data: a message with both updates just that one player and ignores
        // the array.
        if (json.contains("data") || json.contains("uuid")) {

            // Handle one user
            if (json.contains("uuid")) {
                updateCosmetics(UUID.fromString(json.getString("uuid")), json);
                return;
            }

            // Handle multiple users
            JsonElement data = json.get("data");
            if (data.isJsonArray()) {
                data.getAsJsonArray().forEach(element -> {
                    var user = JsonParser.parse(element);
                    updateCosmetics(UUID.fromString(user.getString("uuid")), user);
                });
            }
        }
    }

    private void updateCosmetics(UUID uuid, Json data) {

        // Entries without a cosmetics object leave the player's current cape and prefix untouched,
        // and a present cosmetics object changes only the keys it contains.
        if (!data.contains("cosmetics")) return;
        Json cosmetics = JsonParser.parse(data.get("cosmetics"));

        if (cosmetics.contains("cape")) {
            Client.instance().getCapeManager().setForPlayer(uuid, cosmetics.getString("cape"));
        }

        if (cosmetics.contains("prefix")) {
            Client.instance().getPrefixManager().setForPlayer(uuid, cosmetics.getString("prefix"));
        }

    }

    private void handleCosmeticSearch(Json data) {
        long id = data.getLong("id");
        BackendCallback callback = callbacks.get(id);

        if (callback == null) return;
        else callbacks.remove(id);

        JsonElement jsonResult = data.get("result");
        // Any result that is not a JSON object, such as null or a string, reports failure to the
        // callback with a null result.
        var success = jsonResult.isJsonObject();
        var result = success ? JsonParser.parse(jsonResult) : null;

        callback.onResult(success, result);
    }

    /**
     * The id is generated even for a null callback, so a request can still be sent, but its reply
     * will then find no callback and be dropped.
     */
    public static long addCosmeticCallback(BackendCallback callback) {
        long id = Snowflake.generate();

        if (callback != null) {
            callbacks.put(id, callback);
        }

        return id;
    }

}
