package de.sylatra.airclient;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import stub.backend.BackendServer;

/** The README's start command, driven through standard input, against the stand-in backend. */
public class GameTest {

    static BackendServer server;

    /** A started backend stand-in whose cape folder has a blank 64x32 PNG for each name. */
    static BackendServer startServer(Path capes, String... names) throws Exception {
        Files.createDirectories(capes);
        for (String name : names) ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_ARGB), "png", capes.resolve(name + ".png").toFile());
        int[] ports = new int[2];
        for (int i = 0; i < 2; i++) try (ServerSocket socket = new ServerSocket(0)) {
            ports[i] = socket.getLocalPort();
        }
        BackendServer server = new BackendServer(ports[0], ports[1], capes);
        server.start();
        for (int i = 0; i < 100; i++) try (Socket ignored = new Socket("127.0.0.1", ports[0])) {
            break;
        } catch (Exception notYet) {
            Thread.sleep(50);
        }
        return server;
    }

    @BeforeAll
    static void start() throws Exception {
        server = startServer(Path.of("capes"), "red", "glow-0", "glow-1");
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Starts the game in a new game directory and types the script; returns what it printed. */
    static Process play(String username, String script) throws Exception {
        Path dir = Path.of("game-" + username);
        if (Files.exists(dir)) Files.walk(dir).sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        Files.createDirectories(dir.resolve("config"));
        Files.writeString(dir.resolve("config/airclient.json"), "{\"backend_url\":\"ws://127.0.0.1:" + server.getPort() + "\"}");
        Path target = Path.of("").toAbsolutePath().getParent();
        String classPath = target.resolve("classes") + File.pathSeparator + Files.readString(target.resolve("classpath.txt")).trim();
        Process game = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(), "-Dstdout.encoding=UTF-8", "-cp", classPath, "stub.launch.Knot", "--username", username)
                .directory(dir.toFile()).redirectErrorStream(true).redirectOutput(dir.resolve("out.log").toFile()).start();
        try (OutputStream input = game.getOutputStream()) {
            input.write(script.getBytes(StandardCharsets.UTF_8));
        }
        return game;
    }

    static String output(Process game, String username) throws Exception {
        assertTrue(game.waitFor(60, TimeUnit.SECONDS));
        return Files.readString(Path.of("game-" + username, "out.log"));
    }

    @Test
    void startAppliesTheMixinsToLabelsAndCapes() throws Exception {
        String out = output(play("Steve", "/prefix \"&cPro\"\njoin Alice\nwait 2\nframe\nkey N\nwait 2\nframe\nkey N\n/cape classic\nwait 2\nframe\n"), "Steve");
        // the view line ends each frame, so frames[i] holds the draws of frame i
        String[] frames = out.split("\nview ");
        assertTrue(frames[0].contains("label Alice") && frames[0].lines().noneMatch(line -> line.startsWith("label") && line.contains("Steve")), out);
        assertTrue(frames[1].contains("label  §cPro§r | Steve"), out);
        assertTrue(frames[2].lines().noneMatch(line -> line.startsWith("label") && line.contains("Steve")), out);
        assertTrue(frames[2].contains("cape Steve airclient:textures/capes/classic.png"), out);
    }

    @Test
    void twoGamesSeeEachOthersCapeAndPrefixChangedAfterJoining() throws Exception {
        Process alice = play("Alice", "join Bob\nwait 40\n/prefix \"&aA\"\n/cape red\nwait 60\nframe\n");
        Process bob = play("Bob", "join Alice\nwait 40\n/prefix \"&bB\"\n/cape glow\nwait 60\nframe\n");
        String seenByAlice = output(alice, "Alice");
        String seenByBob = output(bob, "Bob");
        assertTrue(seenByAlice.contains("label  §bB§r | Bob"), seenByAlice);
        assertTrue(seenByAlice.contains("cape Bob airclient-cache:textures/fetched/capes/glow/frame_"), seenByAlice);
        assertTrue(seenByBob.contains("label  §aA§r | Alice"), seenByBob);
        assertTrue(seenByBob.contains("cape Alice airclient-cache:textures/fetched/capes/red.png"), seenByBob);
    }
}
