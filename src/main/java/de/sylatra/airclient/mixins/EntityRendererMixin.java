/*
 * Rewrites the first text argument of the entity renderer's renderLabelIfPresent on entry: for
 * player render states, the label becomes the prefix manager's text for field_53528 followed by
 * the original text. When field_53525 is non-null and is the very same object as that text,
 * compared by identity, the text is returned unchanged.
 */
package de.sylatra.airclient.mixins;

import com.llamalad7.mixinextras.sugar.Local;

import de.sylatra.airclient.Client;

import net.minecraft.class_10017;
import net.minecraft.class_10055;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_897.class)
public abstract class EntityRendererMixin {

    @ModifyVariable(method = "renderLabelIfPresent", at = @At(value = "HEAD"), ordinal = 0, argsOnly = true)
    private class_2561 addPrefix(class_2561 old, @Local(ordinal = 0, argsOnly = true) class_10017 entityRenderState) {
        if (entityRenderState instanceof class_10055 playerRenderState && (playerRenderState.field_53525 == null || playerRenderState.field_53525 != old)) {
            var prefix = Client.instance().getPrefixManager().getFormattedForPlayer(playerRenderState.field_53528);
            return class_2561.method_43473().method_10852(prefix).method_10852(old);
        }
        return old;
    }
}
