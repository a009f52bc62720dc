// Stand-in for Fabric API's KeyBindingHelper: adds a key binding to the game options' key list.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;
import net.minecraft.class_310;

public final class KeyBindingHelper {
    private KeyBindingHelper() {
    }

    public static class_304 registerKeyBinding(class_304 keyBinding) {
        for (class_304 existing : class_310.method_1551().field_1690.allKeys) {
            if (existing.method_1431().equals(keyBinding.method_1431())) {
                throw new IllegalArgumentException("key binding already registered: " + keyBinding.method_1431());
            }
        }
        class_310.method_1551().field_1690.allKeys.add(keyBinding);
        return keyBinding;
    }
}
