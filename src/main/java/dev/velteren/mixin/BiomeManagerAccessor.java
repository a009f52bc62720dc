package dev.velteren.mixin;

import net.minecraft.class_4543;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/** Reads the biome zoom seed of the client world, which AnarchyTracker uses as the world hash. */
@Mixin(class_4543.class)
public interface BiomeManagerAccessor {
    /**
     * The string must name the target field as it exists in the running game; a mismatch only
     * shows up when the mixin is applied. The velteren$ prefix keeps this method apart from
     * same-named methods that other mixins may add to the class.
     */
    @Accessor("field_20641")
    long velteren$getBiomeZoomSeed();
}
