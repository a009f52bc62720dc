// Stand-in for Minecraft's InputUtil (class_3675): interned keys (class_306) by type (class_307) and code, and their display names.
package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class class_3675 {
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);
    private static final Map<Integer, String> NAMES = Map.ofEntries(Map.entry(32, "Space"), Map.entry(256, "Escape"),
            Map.entry(257, "Enter"), Map.entry(258, "Tab"), Map.entry(259, "Backspace"), Map.entry(260, "Insert"),
            Map.entry(261, "Delete"), Map.entry(262, "Right"), Map.entry(263, "Left"), Map.entry(264, "Down"),
            Map.entry(265, "Up"), Map.entry(266, "Page Up"), Map.entry(267, "Page Down"), Map.entry(268, "Home"),
            Map.entry(269, "End"), Map.entry(340, "Left Shift"), Map.entry(341, "Left Control"), Map.entry(342, "Left Alt"),
            Map.entry(344, "Right Shift"), Map.entry(345, "Right Control"), Map.entry(346, "Right Alt"));

    private class_3675() {
    }

    public static class_306 method_15985(class_11908 input) {
        return class_307.field_1668.method_1447(input.comp_4795());
    }

    public enum class_307 {
        /**
         * Only the keyboard type exists here; the game also has scancode and mouse types.
         */
        field_1668;

        private final Map<Integer, class_306> keys = new ConcurrentHashMap<>();

        public class_306 method_1447(int code) {
            return keys.computeIfAbsent(code, c -> new class_306(this, c));
        }
    }

    public static final class class_306 {
        private final class_307 type;
        private final int code;

        private class_306(class_307 type, int code) {
            this.type = type;
            this.code = code;
        }

        public int method_1444() { return code; }

        /** Letters and digits as themselves, F-keys, named keys as the game shows them. */
        String displayName() {
            if (code == -1) return "Not Bound";
            if ((code >= 'A' && code <= 'Z') || (code >= '0' && code <= '9')) return String.valueOf((char) code);
            if (code >= 290 && code <= 314) return "F" + (code - 289);
            // Any other code reads "Key <code>" here; the game gives every known key its own name.
            return NAMES.getOrDefault(code, "Key " + code);
        }
    }
}
