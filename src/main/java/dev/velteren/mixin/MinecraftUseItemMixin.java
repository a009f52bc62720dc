/*
 * Runs at the start of the client's method_1583. When a world is loaded and a hologram is active
 * here, a paused hologram is resumed with the world time and the call is cancelled, and for an
 * unpaused one the call is cancelled while SchematicHelper.isRecent holds.
 */
package dev.velteren.mixin;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import s.SchematicHelper;

@Mixin(class_310.class)
public abstract class MinecraftUseItemMixin {
    @Inject(method = "method_1583", at = @At("HEAD"), cancellable = true)
    private void velteren$fixHologram(CallbackInfo info) {
        class_310 client = (class_310) (Object) this;
        if (client.field_1687 == null || !SchematicHelper.isActive() || !SchematicHelper.isActiveHere()) {
            return;
        }
        long now = client.field_1687.method_75260();
        if (SchematicHelper.paused) {
            SchematicHelper.resume(now);
            info.cancel();
        } else if (SchematicHelper.isRecent(now)) {
            info.cancel();
        }
    }
}
