package de.sylatra.airclient;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import de.craftsblock.craftscore.json.JsonParser;
import de.sylatra.airclient.cosmetics.capes.Cape;
import de.sylatra.airclient.gui.overlay.Overlay;
import de.sylatra.airclient.gui.screens.OverlaysScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The mod in the game as its start joins them, without mixins. */
public class ClientTest {

    static final Path CONFIG = Path.of("config/airclient.json");
    static class_310 client;
    static UUID own;

    @BeforeAll
    static void start() throws Exception {
        Files.createDirectories(CONFIG.getParent());
        Files.writeString(CONFIG, "{}");
        client = class_310.start("Steve");
        own = client.method_53462().getId();
    }

    /** Each line as typed at the console, each followed by a tick. */
    static void type(String... lines) {
        for (String line : lines) {
            client.handle(line);
            client.tick();
        }
    }

    @Test
    void initialisersSetUpCommandsKeysCapesAndOverlays() {
        assertEquals(List.of("cape", "prefix"), client.dispatcher.getCompletionSuggestions("", null).join().getList());
        assertTrue(class_304.ALL.stream().anyMatch(key -> key.method_1431().equals("key.airclient.open_overlay_menu")));
        assertTrue(Client.instance().getCapeManager().getCape("wave").isAnimated());
        assertEquals(List.of("fps", "keystrokes"), Client.instance().getOverlayManager().entries().stream().map(Overlay::getName).toList());
    }

    @Test
    void capeCommandSetsSavesAndClearsTheOwnCape() throws Exception {
        client.dispatcher.execute("cape classic", null);
        assertEquals("classic", Client.instance().getCapeManager().getForPlayer(own).getName());
        assertEquals("classic", JsonParser.parse(CONFIG.toFile()).getString("cape"));
        client.dispatcher.execute("cape", null);
        assertNull(Client.instance().getCapeManager().getForPlayer(own));
        assertFalse(JsonParser.parse(CONFIG.toFile()).contains("cape"));
    }

    @Test
    void prefixCommandSetsAndClearsAndRefusesABadArgument() throws Exception {
        client.dispatcher.execute("prefix \"&c Pro\"", null);
        assertEquals("&c Pro", Client.instance().getPrefixManager().getForPlayer(own));
        client.dispatcher.execute("prefix", null);
        assertNull(Client.instance().getPrefixManager().getForPlayer(own));
        assertThrows(CommandSyntaxException.class, () -> client.dispatcher.execute("prefix a b", null));
        assertThrows(CommandSyntaxException.class, () -> client.dispatcher.execute("prefix \"open", null));
    }

    @Test
    void configIsRestoredOnLoadAndABrokenOneFallsBackToEmpty() throws Exception {
        Files.writeString(CONFIG, "{\"prefix\":\"&b\",\"show_own_nametag\":true,\"overlays\":{\"keystrokes\":{\"x\":40,\"active\":false}}}");
        Client.instance().loadConfig();
        Overlay keystrokes = Client.instance().getOverlayManager().entries().get(1);
        assertEquals("&b", Client.instance().getPrefixManager().getForPlayer(own));
        assertTrue(Client.instance().shouldShowOwnNametag());
        assertEquals(40, keystrokes.getX());
        assertFalse(keystrokes.isActive());
        Files.writeString(CONFIG, "{broken");
        Client.instance().loadConfig();
        assertEquals("{}", Client.instance().getConfig().toString());
    }

    @Test
    void animatedCapeChangesFrameAfterItsDelay() throws Exception {
        type("/cape wave");
        Cape cape = Client.instance().getCapeManager().getForPlayer(own);
        class_2960 frame = cape.getResourceLocation();
        client.tick();
        assertEquals(frame, cape.getResourceLocation());
        Thread.sleep(cape.getDelay() + 50);
        client.tick();
        assertNotEquals(frame, cape.getResourceLocation());
    }

    @Test
    void holdingZoomSetsFov30AndReleasingRestoresIt() {
        int fov = client.field_1690.method_41808().method_41753();
        type("hold Y");
        assertEquals(30, client.field_1690.method_41808().method_41753());
        assertTrue(client.field_1690.field_1914);
        type("release Y");
        assertEquals(fov, client.field_1690.method_41808().method_41753());
        assertFalse(client.field_1690.field_1914);
    }

    @Test
    void hudDrawsTheActiveFpsOverlay() {
        client.tick();
        assertNull(client.field_1755);
        assertTrue(client.frame().stream().anyMatch(line -> line.startsWith("text 0,0 #FFFFFFFF shadow FPS: ")));
    }

    @Test
    void overlayScreenSavesAMovedOverlayWhenClosed() throws Exception {
        type("key RIGHT_SHIFT");
        assertInstanceOf(OverlaysScreen.class, client.field_1755);
        assertTrue(client.frame().contains("blur"));
        type("mouse down 1 1 0", "mouse drag 101 51", "mouse up 101 51 0", "key ESCAPE");
        assertNull(client.field_1755);
        assertEquals(100, JsonParser.parse(CONFIG.toFile()).getInt("overlays.fps.x"));
        assertEquals(50, JsonParser.parse(CONFIG.toFile()).getInt("overlays.fps.y"));
    }
}
