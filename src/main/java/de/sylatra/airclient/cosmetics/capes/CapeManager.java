/*
 * Holds the registry of known capes by name and the cape assigned to each player UUID, and wires
 * both to the cape client command and the web loader. An unknown cape name triggers a backend
 * search through the loader, whose callback adds the cape to the registry when the reply arrives,
 * so getCape polls the registry for a result. Choosing your own cape updates the assignment map,
 * notifies the backend and persists the name in the client config. tick advances the animation of
 * every assigned cape.
 */
package de.sylatra.airclient.cosmetics.capes;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import de.sylatra.airclient.Client;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

import org.jetbrains.annotations.Nullable;

public class CapeManager {

    /**
     * Maps player UUID to the assigned cape; the same Cape object can be shared by several
     * players.
     */
    private final HashMap<UUID, Cape> setCapes = new HashMap<>();
    /**
     * Registry keyed by cape name; a later addCape with the same name replaces the earlier entry.
     */
    private final HashMap<String, Cape> capes = new HashMap<>();

    public final File capeCacheFile = new File(FabricLoader.getInstance().getGameDir().toFile(), "airclient-cape-cache.json");
    /**
     * Field order matters: capeCacheFile must be initialised before this line passes it to the
     * loader.
     */
    public final WebCapeLoader webCapeLoader = new WebCapeLoader(this, capeCacheFile);

    public void setForPlayer(UUID uuid, @Nullable Cape cape) {

        if (cape == null) {
            setCapes.remove(uuid);
        } else {
            setCapes.put(uuid, cape);
        }

    }

    public void setForPlayer(GameProfile gameProfile, @Nullable Cape cape) {
        setForPlayer(gameProfile.getId(), cape);
    }
    /**
     * Passing a name goes through getCape, so an unknown name can block for up to a second, and a
     * name that stays unresolved clears the player's cape.
     */
    public void setForPlayer(UUID uuid, String capeName) {
        setForPlayer(uuid, getCape(capeName));
    }
    public void setForPlayer(GameProfile gameProfile, String capeName) {
        setForPlayer(gameProfile.getId(), getCape(capeName));
    }

    public void setActiveCape(@Nullable Cape cape) {
        setForPlayer(class_310.method_1551().method_53462().getId(), cape);

        Client.instance().getBackend().sendCosmetics();

        if (cape != null) {
            Client.instance().getConfig().set("cape", cape.name);
            Client.instance().saveConfig();
        } else if (Client.instance().getConfig().contains("cape")) {
            Client.instance().getConfig().remove("cape");
            Client.instance().saveConfig();
        }
    }

    /**
     * Unlike the Cape overload, this one saves the typed name to the config whether or not it
     * resolved to a cape.
     */
    public void setActiveCape(String capeName) {
        setForPlayer(class_310.method_1551().method_53462().getId(), getCape(capeName));
        Client.instance().getBackend().sendCosmetics();
        Client.instance().getConfig().set("cape", capeName);
        Client.instance().saveConfig();
    }

    public Cape getForPlayer(UUID uuid) {
        return setCapes.get(uuid);
    }

    public Cape getForPlayer(GameProfile gameProfile) {
        return getForPlayer(gameProfile.getId());
    }

    public void addCape(Cape cape) {
        capes.put(cape.getName(), cape);
    }

    public Cape getCape(String name) {
        // Null, empty and the name none all mean no cape and return null without a search.
        if (name != null && !name.isEmpty() && !name.equals("none")) {
            if (!capes.containsKey(name)) {
                webCapeLoader.searchCape(Client.instance().getBackend(), name);
                // wait up to a second for the backend to deliver the cape
                var startTime = System.currentTimeMillis();
                var duration = 1000L;
                while (true) {
                    if (System.currentTimeMillis() - startTime >= duration) break;
                    if (capes.containsKey(name)) break;
                }
            }
            return capes.get(name);
        }
        return null;
    }

    public class CapeSuggestionProvider implements SuggestionProvider<FabricClientCommandSource> {

        @Override
        public CompletableFuture<Suggestions> getSuggestions(CommandContext<FabricClientCommandSource> context, SuggestionsBuilder builder) throws CommandSyntaxException {
            // Suggests only capes already in the registry, not names the backend could still find.
            capes.keySet().forEach(builder::suggest);
            return builder.buildFuture();
        }
    }

    public void init() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("cape")
                        .executes(context -> {
                            setActiveCape((Cape) null);
                            return 1;
                        })
                        .then(
                                ClientCommandManager.argument("name", StringArgumentType.string())
                                        .suggests(new CapeSuggestionProvider())
                                        .executes(context -> {
                                            setActiveCape(StringArgumentType.getString(context, "name"));
                                            return 1;
            }))
        ));
    }

    public void tick() {
        // Only assigned capes animate; a shared cape is ticked once per player, but its timer lets
        // it advance at most one frame per delay.
        this.setCapes.values().forEach(
                Cape::tick
        );
    }

}
