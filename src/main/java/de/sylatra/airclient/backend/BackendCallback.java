/*
 * Receives a success flag and the Json result of a backend call.
 */
package de.sylatra.airclient.backend;

import de.craftsblock.craftscore.json.Json;

public interface BackendCallback {
    void onResult(boolean success, Json json);
}
