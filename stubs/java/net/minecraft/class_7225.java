// Stand-in for Minecraft's RegistryWrapper (class_7225): looks registered values up by id; class_7874 stands for WrapperLookup.
package net.minecraft;

import java.util.Optional;

@FunctionalInterface
public interface class_7225<T> {
    Optional<T> find(class_2960 id);

    /** The registries handed to world presets; the stand-in's presets need none of them. */
    final class class_7874 {
    }
}
