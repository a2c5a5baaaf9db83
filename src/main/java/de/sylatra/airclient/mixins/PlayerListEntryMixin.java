/*
 * Hooks the end of getSkinTextures and returns a rebuilt textures record in which only the third
 * component, the cape texture, is replaced by the cape manager's texture for this entry's profile,
 * while the other components are copied over. A player without a managed cape keeps the old cape
 * component.
 */
package de.sylatra.airclient.mixins;

import com.mojang.authlib.GameProfile;

import de.sylatra.airclient.Client;
import de.sylatra.airclient.ClientEntrypoint;

import net.minecraft.class_2960;
import net.minecraft.class_640;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_640.class)
public abstract class PlayerListEntryMixin {

    /**
     * Shadowed profile of this entry, used as the key for the cape lookup.
     */
    @Shadow @Final private GameProfile field_3741;

    @Inject(method = "getSkinTextures", at = @At("TAIL"), cancellable = true)
    private void getCapeTexture(CallbackInfoReturnable<class_8685> cir) {

        try {
            class_8685 oldTextures = cir.getReturnValue();
            class_2960 capeTexture = Client.instance().getCapeManager().getForPlayer(field_3741) != null ? Client.instance().getCapeManager().getForPlayer(field_3741).getResourceLocation() : oldTextures.comp_1627();
            class_8685 newTextures = new class_8685(
                    oldTextures.comp_1626(),
                    oldTextures.comp_1911(),
                    capeTexture,
                    oldTextures.comp_1628(),
                    oldTextures.comp_1629(),
                    oldTextures.comp_1630()
            );

            cir.setReturnValue(newTextures);
        } catch (Exception e) {
            ClientEntrypoint.LOGGER.error(e.getMessage());
        }
    }

}
