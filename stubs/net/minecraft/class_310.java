// Stand-in for Minecraft's client (a host, not served): a console game that starts the mods as Fabric does, ticks 20 times a second and reads its input from standard input.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {

    private static class_310 instance;

    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    private class_634 connection;
    private final GameProfile profile;
    private final class_374 toasts = new class_374();
    private final class_1060 textures = new class_1060();
    private final class_922 renderer = new class_922();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    public final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
    private final FabricClientCommandSource source = new FabricClientCommandSource() { };
    private int fps, frames;
    private long second = System.currentTimeMillis();
    private double mouseX, mouseY;
    private int mouseButton;

    private class_310(GameProfile profile) {
        this.profile = profile;
    }

    public static class_310 method_1551() {
        return instance;
    }

    private static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    /** Makes the game for this player and starts the mods: main entrypoints, client entrypoints, then the client commands. */
    public static class_310 start(String username) {
        instance = new class_310(new GameProfile(offlineUuid(username), username));
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        // Fired once here, before any world and with null registry access; Fabric fires it on each
        // join, when the server's command tree arrives.
        ClientCommandRegistrationCallback.EVENT.invoker().register(instance.dispatcher, null);
        return instance;
    }

    /** Started by the launcher: ticks and renders 20 times a second; between ticks it handles the lines of standard input. */
    public static void main(String[] args) throws InterruptedException {
        String username = "Player";
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--username")) username = args[i + 1];
        class_310 client = start(username);
        BlockingQueue<String> input = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                lines.lines().forEach(input::add);
            } catch (Exception ignored) {
                // the end of input ends the game like quit
            }
            input.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        int wait = 0;
        while (true) {
            long next = System.currentTimeMillis() + 50;
            while (wait == 0 && !input.isEmpty()) {
                String line = input.take();
                if (line.trim().equals("quit")) {
                    System.out.flush();
                    System.exit(0);
                }
                wait = client.handle(line);
            }
            if (wait > 0) wait--;
            client.tick();
            // One frame per tick here, so the fps counter stays near 20; the game renders frames
            // apart from its 20 ticks a second.
            client.frame();
            Thread.sleep(Math.max(0, next - System.currentTimeMillis()));
        }
    }

    /** One line of input; returns the ticks to wait before the next. */
    public int handle(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "key" -> {
                    this.press(words[1], true);
                    this.press(words[1], false);
                }
                case "hold" -> this.press(words[1], true);
                case "release" -> this.press(words[1], false);
                case "mouse" -> this.mouse(words[1], Double.parseDouble(words[2]), Double.parseDouble(words[3]), words.length > 4 ? Integer.parseInt(words[4]) : this.mouseButton);
                case "join" -> this.join(List.of(words).subList(1, words.length));
                case "leave" -> {
                    this.field_1687 = null;
                    this.field_1724 = null;
                    this.connection = null;
                }
                case "wait" -> {
                    return Integer.parseInt(words[1]);
                }
                case "frame" -> this.frame().forEach(System.out::println);
                case "tab" -> System.out.println("suggestions: " + String.join(" ", this.dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), this.source).join().getList()));
                case "" -> { }
                default -> {
                    if (!words[0].startsWith("/")) throw new IllegalArgumentException("Unknown input: " + line);
                    this.dispatcher.execute(line.trim().substring(1), this.source);
                }
            }
        } catch (CommandSyntaxException | RuntimeException e) {
            System.out.println("error: " + e.getMessage());
        }
        return 0;
    }

    /** A key by its GLFW name (W, RIGHT_SHIFT, MOUSE_BUTTON_LEFT ...); while a screen is open, only Escape (which closes it) and releases get through. */
    private void press(String name, boolean down) {
        // The game hands key events to the open screen's key handler; here the screen gets none
        // and Escape closes it directly.
        if (this.field_1755 != null && down) {
            if (name.equals("ESCAPE")) this.field_1755.method_25419();
            return;
        }
        class_3675.class_307 type = name.startsWith("MOUSE_BUTTON_") ? class_3675.class_307.field_1672 : class_3675.class_307.field_1668;
        Integer code = class_3675.CODES.get(type.prefix + name.replaceFirst("^MOUSE_BUTTON_", ""));
        if (code == null) throw new IllegalArgumentException("Unknown key: " + name);
        class_304.ALL.stream().filter(key -> key.type == type && key.code == code).forEach(key -> key.setPressed(down));
    }

    private void mouse(String action, double x, double y, int button) {
        if (this.field_1755 == null) throw new IllegalStateException("No screen is open");
        switch (action) {
            case "down" -> this.field_1755.method_25402(x, y, button);
            case "drag" -> this.field_1755.method_25403(x, y, button, x - this.mouseX, y - this.mouseY);
            case "up" -> this.field_1755.method_25406(x, y, button);
            default -> throw new IllegalArgumentException("Unknown mouse action: " + action);
        }
        this.mouseX = x;
        this.mouseY = y;
        this.mouseButton = button;
    }

    /** Enters a world whose player list and entities are the own player and these players. */
    private void join(List<String> names) {
        List<class_1297> entities = new ArrayList<>();
        List<class_640> players = new ArrayList<>();
        this.field_1724 = new class_746(0, this.profile.getId(), this.profile.getName());
        entities.add(this.field_1724);
        players.add(new class_640(this.profile));
        for (String name : names) {
            entities.add(new class_1309(entities.size(), offlineUuid(name), name));
            players.add(new class_640(new GameProfile(offlineUuid(name), name)));
        }
        this.field_1687 = new class_638(entities);
        this.connection = new class_634(players);
    }

    /** Runs what was handed to execute, then the END_CLIENT_TICK listeners. */
    public void tick() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) task.run();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** Renders a frame: the HUD, the open screen, the players' labels and capes and the view settings. */
    public List<String> frame() {
        class_332 context = new class_332();
        HudRenderCallback.EVENT.invoker().onHudRender(context, 0);
        if (this.field_1755 != null) this.field_1755.method_25394(context, (int) this.mouseX, (int) this.mouseY, 0);
        List<String> lines = new ArrayList<>(context.drawn);
        if (this.field_1687 != null) {
            this.renderer.drawn.clear();
            for (class_1297 entity : this.field_1687.entities()) {
                if (!(entity instanceof class_1309 living) || !this.renderer.hasLabel(living, 0)) continue;
                class_10055 state = new class_10055();
                state.field_53528 = entity.method_5628();
                this.renderer.renderLabelIfPresent(state, entity.method_5477());
            }
            lines.addAll(this.renderer.drawn);
            for (class_640 entry : this.connection.method_2880())
                lines.add("cape " + entry.method_2966().getName() + " " + entry.getSkinTextures().comp_1627());
        }
        lines.add("view gamma " + this.field_1690.method_42473().method_41753() + " fov " + this.field_1690.method_41808().method_41753() + " smooth " + this.field_1690.field_1914);
        this.frames++;
        if (System.currentTimeMillis() - this.second >= 1000) {
            this.fps = this.frames;
            this.frames = 0;
            this.second = System.currentTimeMillis();
        }
        return lines;
    }

    public void method_1507(class_437 screen) {
        // Only assigned here; the game also calls removed on the previous screen and init on the
        // new one with the window size.
        this.field_1755 = screen;
    }

    public class_634 method_1562() {
        return this.connection;
    }

    public GameProfile method_53462() {
        return this.profile;
    }

    public int method_47599() {
        return this.fps;
    }

    public class_374 method_1566() {
        return this.toasts;
    }

    public class_1060 method_1531() {
        return this.textures;
    }

    public void execute(Runnable task) {
        this.tasks.add(task);
    }
}
