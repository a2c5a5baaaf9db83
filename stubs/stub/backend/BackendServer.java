// Stand-in for the cosmetics backend server (the maker's, not to be had): keeps the players' cosmetics and serves the capes of a folder.
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/** Start: BackendServer WS_PORT HTTP_PORT CAPE_FOLDER. NAME.png is a one-frame cape, NAME-0.png, NAME-1.png ... an animated one. */
public class BackendServer extends WebSocketServer {

    private final Map<String, JsonElement> cosmetics = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final Path capes;

    public BackendServer(int wsPort, int httpPort, Path capes) throws IOException {
        super(new InetSocketAddress("127.0.0.1", wsPort));
        this.setReuseAddr(true);
        this.capes = capes;
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        this.http.createContext("/capes/", exchange -> {
            Path file = capes.resolve(exchange.getRequestURI().getPath().substring("/capes/".length()));
            byte[] body = Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    public static void main(String[] args) throws IOException {
        new BackendServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]), Path.of(args[2])).start();
    }

    @Override
    public void start() {
        this.http.start();
        super.start();
    }

    @Override
    public void stop(int timeout, String closeMessage) throws InterruptedException {
        this.http.stop(0);
        super.stop(timeout, closeMessage);
    }

    /** The cape's data, or null when the folder has no such cape. */
    private JsonObject cape(String name) {
        int frames = 0;
        while (Files.exists(this.capes.resolve(name + "-" + frames + ".png"))) frames++;
        if (frames == 0 && Files.exists(this.capes.resolve(name + ".png"))) frames = 1;
        if (frames == 0) return null;
        JsonObject cape = new JsonObject();
        cape.addProperty("name", name);
        cape.addProperty("url", "http://127.0.0.1:" + this.http.getAddress().getPort() + "/capes/" + name);
        cape.addProperty("frames", frames);
        return cape;
    }

    private static JsonObject player(String uuid, JsonElement cosmetics) {
        JsonObject player = new JsonObject();
        player.addProperty("uuid", uuid);
        player.add("cosmetics", cosmetics);
        return player;
    }

    @Override
    public void onMessage(WebSocket connection, String text) {
        JsonObject message = JsonParser.parseString(text).getAsJsonObject();
        if (message.has("uuid") && message.has("cosmetics")) {
            String uuid = message.get("uuid").getAsString();
            this.cosmetics.put(uuid, message.get("cosmetics"));
            String update = player(uuid, message.get("cosmetics")).toString();
            this.getConnections().stream().filter(other -> other != connection).forEach(other -> other.send(update));
        }
        if (message.has("data")) {
            JsonArray players = new JsonArray();
            for (JsonElement uuid : message.getAsJsonArray("data"))
                if (this.cosmetics.containsKey(uuid.getAsString())) players.add(player(uuid.getAsString(), this.cosmetics.get(uuid.getAsString())));
            JsonObject answer = new JsonObject();
            answer.add("data", players);
            connection.send(answer.toString());
        }
        if (message.has("search") || message.has("all")) {
            JsonObject answer = new JsonObject();
            answer.add("id", message.get("id"));
            if (message.has("search")) {
                answer.addProperty("search", "cape");
                answer.add("result", Objects.requireNonNullElse(this.cape(message.get("name").getAsString()), JsonNull.INSTANCE));
            } else {
                JsonObject all = new JsonObject();
                for (File file : Objects.requireNonNull(this.capes.toFile().listFiles((dir, name) -> name.endsWith(".png")))) {
                    String name = file.getName().replaceFirst("(-\\d+)?\\.png$", "");
                    all.add(name, this.cape(name));
                }
                answer.addProperty("all", "cape");
                answer.add("result", all);
            }
            connection.send(answer.toString());
        }
    }

    @Override
    public void onOpen(WebSocket connection, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket connection, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket connection, Exception error) {
        System.err.println("backend: " + error);
    }

    @Override
    public void onStart() {
        System.out.println("backend on " + this.getAddress() + ", capes on " + this.http.getAddress());
    }
}
