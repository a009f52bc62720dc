package dev.velteren.mixin;

import net.minecraft.class_4184;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Calls the game renderer's private field-of-view getter for ScreenProjection. */
@Mixin(class_757.class)
public interface GameRendererAccessor {
    /**
     * The invoker name and parameter list must match the private target method exactly, or the
     * mixin cannot be applied.
     */
    @Invoker("method_3196")
    float velteren$getFov(class_4184 camera, float tickDelta, boolean changingFov);
}
