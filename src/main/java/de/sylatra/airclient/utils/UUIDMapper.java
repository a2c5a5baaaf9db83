package de.sylatra.airclient.utils;

import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;

/**
 * Finds a player's UUID by entity id in the world, or by name in the player list; null when
 * unknown.
 */
public class UUIDMapper {

    public UUID getUUID(int entityId) {
        class_638 world = class_310.method_1551().field_1687;
        class_1297 entity = world == null ? null : world.method_8469(entityId);
        return entity == null ? null : entity.method_5667();
    }

    public UUID getUUID(String name) {
        class_634 connection = class_310.method_1551().method_1562();
        class_640 entry = connection == null ? null : connection.method_2874(name);
        return entry == null ? null : entry.method_2966().getId();
    }

}
