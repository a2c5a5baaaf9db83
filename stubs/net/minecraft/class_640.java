// Stand-in for Minecraft's PlayerListEntry (a host, not served): a player in the list and the skin textures to draw it with.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {

    private final GameProfile field_3741;

    public class_640(GameProfile profile) {
        this.field_3741 = profile;
    }

    public GameProfile method_2966() {
        return this.field_3741;
    }

    public class_8685 getSkinTextures() {
        // This stub always gives Steve's wide skin, unlike Minecraft, which uses the profile's
        // skin or a default chosen by UUID.
        return new class_8685(class_2960.method_60655("minecraft", "textures/entity/player/wide/steve.png"), null, null, null, "wide", true);
    }
}
