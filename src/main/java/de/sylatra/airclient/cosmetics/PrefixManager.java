/*
 * Keeps a text prefix per player UUID, filled from backend data or the prefix client command, and
 * renders it as a formatted text component. Setting your own prefix also pushes the change to the
 * backend and persists it in the client config. Lookups by int id or by name go through the
 * client's UUID mapper first.
 */
package de.sylatra.airclient.cosmetics;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.arguments.StringArgumentType;

import de.sylatra.airclient.Client;

import java.util.HashMap;
import java.util.UUID;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;

import org.jetbrains.annotations.Nullable;

public class PrefixManager {

    private final HashMap<UUID, String> prefixes = new HashMap<>();

    public void setForPlayer(UUID uuid, @Nullable String prefix) {

        // Null or empty clears the entry, so the map never holds an empty prefix and a later
        // lookup returns null.
        if (prefix == null || prefix.isEmpty()) prefixes.remove(uuid);
        else prefixes.put(uuid, prefix);

    }

    public void setForPlayer(GameProfile gameProfile, @Nullable String prefix) {
        setForPlayer(gameProfile.getId(), prefix);
    }

    /**
     * The local map is updated before sendCosmetics, and the config key is removed only when
     * present, so clearing an absent prefix does not save the config again.
     */
    public void setActivePrefix(@Nullable String prefix) {
        setForPlayer(class_310.method_1551().method_53462().getId(), prefix);

        Client.instance().getBackend().sendCosmetics();

        if (prefix != null) {
            Client.instance().getConfig().set("prefix", prefix);
            Client.instance().saveConfig();
        } else if (Client.instance().getConfig().contains("prefix")) {
            Client.instance().getConfig().remove("prefix");
            Client.instance().saveConfig();
        }
    }

    public String getForPlayer(UUID id) {
        return prefixes.get(id);
    }
    public String getForPlayer(GameProfile profile) {
        return getForPlayer(profile.getId());
    }
    public String getForPlayer(int id) {
        return getForPlayer(Client.instance().getUuidMapper().getUUID(id));
    }
    public String getForPlayer(String name) {
        return getForPlayer(Client.instance().getUuidMapper().getUUID(name));
    }

    public class_2561 getFormattedForPlayer(UUID id) {
        String prefix = getForPlayer(id);

        if (prefix == null || prefixes.isEmpty()) return class_2561.method_43473();
        // For the prefix "&aVIP" the built text is a space, then "§aVIP", then "§r | ", because
        // every & is replaced by § before appending.
        class_5250 prefixText = class_2561.method_43470(" ");

        prefixText.method_27693(prefix.replaceAll("&", "§"))
                .method_27693("§r | ");

        return prefixText;
    }

    public class_2561 getFormattedForPlayer(GameProfile profile) {
        return getFormattedForPlayer(profile.getId());
    }

    public class_2561 getFormattedForPlayer(int id) {
        return getFormattedForPlayer(Client.instance().getUuidMapper().getUUID(id));
    }

    public class_2561 getFormattedForPlayer(String name) {
        return getFormattedForPlayer(Client.instance().getUuidMapper().getUUID(name));
    }

    /**
     * Registers the prefix command: with no argument it clears your own prefix, and with a string
     * argument it sets it; both paths report success as 1.
     */
    public void init() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> dispatcher.register(
                ClientCommandManager.literal("prefix")
                        .executes(context -> {
                            setActivePrefix(null);
                            return 1;
                        })
                        .then(
                                ClientCommandManager.argument("prefix", StringArgumentType.string())
                                        .executes(context -> {
                                            setActivePrefix(StringArgumentType.getString(context, "prefix"));
                                            return 1;
                                        }))
        ));
    }

}
