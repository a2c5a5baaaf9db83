package de.sylatra.airclient;

import static org.junit.jupiter.api.Assertions.*;

import de.craftsblock.craftscore.event.EventHandler;
import de.craftsblock.craftscore.event.ListenerAdapter;
import de.sylatra.airclient.backend.events.BackendFailureEvent;
import de.sylatra.airclient.cosmetics.capes.WebCapeLoader;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import stub.backend.BackendServer;

/** The mod's Backend in the game as its start joins them, against the stand-in backend. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
public class BackendTest {

    static final AtomicInteger failures = new AtomicInteger();
    static BackendServer server;
    static class_310 client;

    public static class FailureListener implements ListenerAdapter {
        @EventHandler
        public void onFailure(BackendFailureEvent event) {
            failures.incrementAndGet();
        }
    }

    @BeforeAll
    static void start() throws Exception {
        server = GameTest.startServer(Path.of("backend-capes"), "red");
        Files.createDirectories(Path.of("config"));
        Files.writeString(Path.of("config/airclient.json"), "{\"backend_url\":\"ws://127.0.0.1:" + server.getPort() + "\"}");
        Files.deleteIfExists(Path.of("airclient-cape-cache.json"));
        client = class_310.start("Steve");
        Client.listeners.register(new FailureListener());
    }

    static void tickUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            client.tick();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    @Order(1)
    void joiningFetchesCachesAndRegistersTheCapesAndLeavingDisconnects() throws Exception {
        client.handle("join Alice");
        tickUntil(() -> client.method_1531().textures.containsKey(class_2960.method_60655("airclient-cache", "textures/fetched/capes/red.png")));
        assertTrue(Files.readString(Path.of("airclient-cape-cache.json")).contains("/capes/red.png"));
        WebCapeLoader loader = Client.instance().getCapeManager().webCapeLoader;
        loader.fetchFromUrl(class_2960.method_60655("airclient-cache", "textures/fetched/capes/gone.png"), loader.getCapeCache().keySet().iterator().next().replace("red", "gone"));
        client.tick();
        assertFalse(Files.readString(Path.of("airclient-cape-cache.json")).contains("gone"));
        client.handle("leave");
        client.tick();
        assertFalse(Client.instance().getBackend().isConnected());
        tickUntil(() -> server.getConnections().isEmpty());
    }

    @Test
    @Order(2)
    void aCapeOnlyTheServerKnowsIsSearchedAndSet() throws Exception {
        client.handle("join Alice");
        tickUntil(Client.instance().getBackend()::isConnected);
        Files.copy(Path.of("backend-capes/red.png"), Path.of("backend-capes/blue.png"), StandardCopyOption.REPLACE_EXISTING);
        client.handle("/cape blue");
        assertEquals("blue", Client.instance().getCapeManager().getForPlayer(client.method_53462()).getName());
    }

    @Test
    @Order(3)
    void withTheServerDownTheFailureIsFiredAndTheGameRuns() throws Exception {
        server.stop();
        tickUntil(() -> failures.get() > 0);
        client.tick();
        assertFalse(client.frame().isEmpty());
    }
}
