package de.sylatra.airclient.mixins;

import de.sylatra.airclient.Client;

import net.minecraft.class_1309;
import net.minecraft.class_310;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    /**
     * The own player gets a label while "show own nametag" is on.
     */
    @Inject(method = "hasLabel", at = @At("HEAD"), cancellable = true)
    private void showOwnNametag(class_1309 entity, double distance, CallbackInfoReturnable<Boolean> cir) {
        if (entity == class_310.method_1551().field_1724 && Client.instance().shouldShowOwnNametag()) cir.setReturnValue(true);
    }
}
