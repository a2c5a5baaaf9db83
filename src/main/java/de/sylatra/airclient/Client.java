/*
 * Holds the mod's managers and runs them from one end-of-tick handler. init registers a cosmetic
 * listener, four key bindings, the tick handler and a HUD callback, sets up capes and prefixes,
 * registers the overlays, and loads the config last so saved settings reach overlays that already
 * exist. Config entries that need state which is not ready yet are put on the ConditionQueue with
 * a readiness check: the cape waits for a backend connection and fullbright waits for field_1690
 * to be non-null. tick applies zoom, sends newly seen player UUIDs to the backend, and connects or
 * disconnects the backend. Each toggle writes to the shared Json config and saves it right away.
 */
package de.sylatra.airclient;

import de.craftsblock.craftscore.event.ListenerRegistry;
import de.craftsblock.craftscore.json.Json;
import de.craftsblock.craftscore.json.JsonParser;
import de.sylatra.airclient.backend.Backend;
import de.sylatra.airclient.cosmetics.CosmeticListener;
import de.sylatra.airclient.cosmetics.PrefixManager;
import de.sylatra.airclient.cosmetics.capes.CapeManager;
import de.sylatra.airclient.cosmetics.capes.JsonCapeLoader;
import de.sylatra.airclient.gui.overlay.OverlayManager;
import de.sylatra.airclient.gui.overlay.overlays.FPSOverlay;
import de.sylatra.airclient.gui.overlay.overlays.KeyStrokesOverlay;
import de.sylatra.airclient.gui.screens.OverlaysScreen;
import de.sylatra.airclient.module.ModuleManager;
import de.sylatra.airclient.utils.ConditionQueue;
import de.sylatra.airclient.utils.UUIDMapper;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_370;
import net.minecraft.class_634;
import org.lwjgl.glfw.GLFW;

public class Client {

    /**
     * Static and shared by all code that has the class loaded; init adds the CosmeticListener to
     * it.
     */
    public static ListenerRegistry listeners = new ListenerRegistry();

    private final ModuleManager moduleManager;
    private final CapeManager capeManager;
    private final OverlayManager overlayManager;
    private final PrefixManager prefixManager;
    private final UUIDMapper uuidMapper;

    /**
     * loadConfig reads this file and saveConfig writes it; it sits in Fabric's config directory.
     */
    private final File configFile = new File(FabricLoader.getInstance().getConfigDir().toFile(), "airclient.json");
    /**
     * Handed to JsonCapeLoader.loadCapes during init.
     */
    private final String cosmeticFilePath = "assets/airclient/cosmetics.json";

    /**
     * UUIDs that were already sent to the backend and are still listed by the current connection;
     * tick uses it to avoid sending a UUID twice.
     */
    private final ConcurrentLinkedQueue<UUID> players = new ConcurrentLinkedQueue<>();
    private final ConditionQueue conditionQueue = new ConditionQueue();

    private final Backend backend = new Backend();

    /**
     * The tick handler overwrites this from method_1434 on every tick, so a value set from outside
     * lasts at most until the next tick.
     */
    public boolean zoomEnabled = false;
    protected class_304 fullbrightKeyBinding;
    private boolean showOwnNametag = false;
    private class_304 showOwnNametagKeyBinding;
    private class_304 zoomKeyBinding;
    private class_304 overlayKeyBinding;
    /**
     * Records whether zoom is applied, so the FOV is saved and restored only on a change and not
     * on every tick.
     */
    private boolean zoomState = false;
    /**
     * FOV value captured just before zooming in, restored when zoom ends.
     */
    private int fov;
    /**
     * Brightness value captured by setGamma just before it switches to 100.0.
     */
    private double gamma;

    /**
     * Null until loadConfig runs; the setters call config.set, so they depend on init having
     * finished.
     */
    private Json config;
    /**
     * Only creates the managers; nothing is registered or loaded until init.
     */
    public Client() {
        this.uuidMapper = new UUIDMapper();
        this.prefixManager = new PrefixManager();
        this.moduleManager = new ModuleManager();
        this.capeManager = new CapeManager();
        this.overlayManager = new OverlayManager();
    }

    /**
     * Returns the instance made in ClientEntrypoint.onInitialize, or null if that has not run yet.
     */
    public static Client instance() {
        return ClientEntrypoint.getClient();
    }

    /**
     * Strips the suffix, so "1.2.0-SNAPSHOT" becomes "1.2.0"; orElseThrow throws if the mod
     * container cannot be found.
     */
    public static String getVersion() {
        return FabricLoader.getInstance().getModContainer(ClientEntrypoint.MOD_ID).orElseThrow().getMetadata().getVersion().getFriendlyString().replaceAll("-SNAPSHOT", "");
    }

    public static boolean isSnapshot() {
        return FabricLoader.getInstance().getModContainer(ClientEntrypoint.MOD_ID).orElseThrow().getMetadata().getVersion().getFriendlyString().contains("-SNAPSHOT");
    }

    protected void init() {
        listeners.register(new CosmeticListener());

        // All four bindings go in "category.airclient", with default keys N, G, Y and right shift.
        this.showOwnNametagKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.show_own_nametag", class_3675.class_307.field_1668, GLFW.GLFW_KEY_N, "category.airclient"));
        this.fullbrightKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.fullbright", class_3675.class_307.field_1668, GLFW.GLFW_KEY_G, "category.airclient"));
        this.zoomKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.zoom", class_3675.class_307.field_1668, GLFW.GLFW_KEY_Y, "category.airclient"));
        this.overlayKeyBinding = KeyBindingHelper.registerKeyBinding(new class_304("key.airclient.open_overlay_menu", class_3675.class_307.field_1668, GLFW.GLFW_KEY_RIGHT_SHIFT, "category.airclient"));
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Each while loop consumes every queued press, so two presses within one tick toggle
            // twice and end where they started.
            while (showOwnNametagKeyBinding.method_1436()) {
                this.setShowOwnNametag(!shouldShowOwnNametag());
            }
            while (fullbrightKeyBinding.method_1436()) {
                this.setFullbright(!this.isFullbright());
            }

            // Each press opens a fresh OverlaysScreen and passes it the current field_1755.
            while (overlayKeyBinding.method_1436()) {
                class_310.method_1551().method_1507(new OverlaysScreen(class_310.method_1551().field_1755));
            }
            // Zoom follows the key state on every tick instead of counting presses, which makes it
            // hold-to-zoom.
            this.zoomEnabled = zoomKeyBinding.method_1434();
            this.tick();
        });
        // Overlays are drawn on every HUD render; tickDelta is not used.
        HudRenderCallback.EVENT.register((context, tickDelta) -> this.overlayManager.render(context));

        // Capes and prefixes must exist before the cosmetics file fills them and before loadConfig
        // picks the active ones.
        getCapeManager().init();
        getPrefixManager().init();
        JsonCapeLoader.loadCapes(getCapeManager(), getCosmeticFilePath());

        // The overlay manager is registered as a module so modules().tick() reaches it. The
        // overlays must be registered before loadConfig, because loadConfig only configures
        // overlays already present.
        modules().register(this.overlayManager);
        this.overlayManager.register(new FPSOverlay());
        this.overlayManager.register(new KeyStrokesOverlay());

        this.loadConfig();
    }

    /**
     * If the file cannot be parsed, the error is logged and an empty Json is used. The defaults
     * then stay, and a later save writes only the keys set after that point.
     */
    public void loadConfig() {
        ClientEntrypoint.LOGGER.info("Loading Config");
        try {
            this.config = JsonParser.parse(configFile);
        } catch (Exception e) {
            ClientEntrypoint.LOGGER.error(e.getMessage());
            this.config = Json.empty();
        }

        // A failure while applying entries is logged and skips the entries after it, while the
        // loaded config stays in place.
        try {
            // The cape is applied once the backend reports a connection.
            if (this.config.contains("cape"))
                this.getConditionQueue().register(() -> this.getCapeManager().setActiveCape(this.config.getString("cape")), this.getBackend()::isConnected);
            if (this.config.contains("prefix"))
                this.getPrefixManager().setActivePrefix(this.config.getString("prefix"));
            if (this.config.contains("show_own_nametag"))
                this.showOwnNametag = this.config.getBoolean("show_own_nametag");
            // Settings use dotted keys per overlay name; for an overlay named "A", its x comes
            // from "overlays.A.x". A missing key leaves that overlay property as it was.
            if (this.config.contains("overlays"))
                this.getOverlayManager().entries().forEach(overlay -> {
                    if (this.config.contains("overlays." + overlay.getName())) {
                        if (this.config.contains("overlays." + overlay.getName() + ".active"))
                            overlay.setActive(this.config.getBoolean("overlays." + overlay.getName() + ".active"));
                        if (this.config.contains("overlays." + overlay.getName() + ".x"))
                            overlay.setX(this.config.getInt("overlays." + overlay.getName() + ".x"));
                        if (this.config.contains("overlays." + overlay.getName() + ".y"))
                            overlay.setY(this.config.getInt("overlays." + overlay.getName() + ".y"));
                        if (this.config.contains("overlays." + overlay.getName() + ".color"))
                            overlay.setColor(this.config.getInt("overlays." + overlay.getName() + ".color"));
                        if (this.config.contains("overlays." + overlay.getName() + ".shadow"))
                            overlay.setShadow(this.config.getBoolean("overlays." + overlay.getName() + ".shadow"));
                    }
                });
            // Set before tick first calls backend.connect, so a saved URL is in place for the
            // first connection.
            if (this.config.contains("backend_url"))
                this.backend.url = this.config.getString("backend_url");
            // Deferred because setGamma dereferences field_1690; the config value is read when the
            // queued action runs, not when it is registered.
            if (this.config.contains("fullbright"))
                this.getConditionQueue().register(() -> this.setGamma(this.config.getBoolean("fullbright")), () -> class_310.method_1551().field_1690 != null);

            ClientEntrypoint.LOGGER.info("Config Loaded!");
        } catch (Exception e) {
            ClientEntrypoint.LOGGER.error(e.getMessage());
        }
    }

    /**
     * Writes the whole config; a failure is only logged.
     */
    public void saveConfig() {
        try {
            this.config.save(configFile);
        } catch (Exception e) {
            ClientEntrypoint.LOGGER.error(e.getMessage());
        }
    }

    /**
     * Returns the live Json; changes made through it reach the file only on the next saveConfig.
     */
    public Json getConfig() {
        return this.config;
    }

    public ModuleManager modules() {
        return moduleManager;
    }

    public CapeManager getCapeManager() {
        return capeManager;
    }

    public PrefixManager getPrefixManager() {
        return prefixManager;
    }

    public UUIDMapper getUuidMapper() {
        return uuidMapper;
    }

    public OverlayManager getOverlayManager() {
        return overlayManager;
    }

    public boolean shouldShowOwnNametag() {
        return this.showOwnNametag;
    }

    public String getCosmeticFilePath() {
        return this.cosmeticFilePath;
    }

    /**
     * Shows the toast, updates the flag, and persists the value in that order.
     */
    public void setShowOwnNametag(boolean value) {
        this.addToast(class_2561.method_43471("key.airclient.show_own_nametag"), value ? class_2561.method_43471("value.airclient.enabled") : class_2561.method_43471("value.airclient.disabled"));
        this.showOwnNametag = value;
        this.config.set("show_own_nametag", value);
        this.saveConfig();
    }

    /**
     * Fullbright is detected as the value being exactly 100.0, whatever set it.
     */
    public boolean isFullbright() {
        return class_310.method_1551().field_1690.method_42473().method_41753() == 100.0;
    }

    public void setFullbright(boolean fullbright) {
        this.addToast(class_2561.method_43471("key.airclient.fullbright"), fullbright ? class_2561.method_43471("value.airclient.enabled") : class_2561.method_43471("value.airclient.disabled"));
        this.setGamma(fullbright);
        this.config.set("fullbright", fullbright);
        this.saveConfig();
    }

    /**
     * Acts only on a change of state. Turning on saves the current value, for example 0.5, into
     * gamma and sets 100.0. Turning off restores the value saved at the last turn-on.
     */
    public void setGamma(boolean fullbright) {
        if (fullbright && !this.isFullbright()) {
            this.gamma = class_310.method_1551().field_1690.method_42473().method_41753();
            class_310.method_1551().field_1690.method_42473().method_41748(100.0);
        } else if (!fullbright && this.isFullbright())
            class_310.method_1551().field_1690.method_42473().method_41748(this.gamma);
    }

    public void addToast(class_2561 title, class_2561 description) {
        class_310.method_1551().method_1566().method_1999(class_370.method_29047(class_310.method_1551(), class_370.class_9037.field_47583, title, description));
    }

    /**
     * Modules, capes and queued config actions are ticked before zoom and the backend logic.
     */
    public void tick() {
        modules().tick();
        this.getCapeManager().tick();
        this.getConditionQueue().tick();

        // On zoom start, an FOV of 70 is saved and replaced by 30 and field_1914 is set to true.
        // On release, field_1914 is cleared and the FOV goes back to 70.
        if (zoomEnabled && !zoomState) {
            fov = class_310.method_1551().field_1690.method_41808().method_41753();
            class_310.method_1551().field_1690.field_1914 = true;
            class_310.method_1551().field_1690.method_41808().method_41748(30);
            zoomState = true;
        } else if (!zoomEnabled && zoomState) {
            class_310.method_1551().field_1690.field_1914 = false;
            class_310.method_1551().field_1690.method_41808().method_41748(fov);
            zoomState = false;
        }

        class_634 connection = class_310.method_1551().method_1562();
        // The player list is only compared while the backend is connected.
        if (connection != null && this.backend.isConnected()) {
            // Copied so the removeIf below does not change the connection's own collection.
            ConcurrentLinkedQueue<UUID> current = new ConcurrentLinkedQueue<>(connection.method_31363());
            // Forget players that are no longer online
            players.removeIf(uuid -> !current.contains(uuid));
            // Keep only players that have not been sent yet
            current.removeIf(players::contains);
            // Example: players {A,B} and current {B,C}. B stays, A is dropped, and C is new, so
            // {"data":["C"]} is sent and players becomes {B,C}.
            if (!current.isEmpty()) {
                backend.send(JsonParser.parse("{}").set("data", current.stream().map(UUID::toString).toList()));
                players.addAll(current);
            }
        }

        // connect and disconnect are called on every tick that meets the condition, not only when
        // it changes.
        if (connection != null && class_310.method_1551().field_1724 != null) {
            this.backend.connect();
        } else {
            this.backend.disconnect();
        }
    }

    public ConditionQueue getConditionQueue() {
        return conditionQueue;
    }

    public Backend getBackend() {
        return backend;
    }

}
