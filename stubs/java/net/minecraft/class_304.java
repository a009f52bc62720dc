// Stand-in for Minecraft's KeyBinding (class_304) and its Category (class_11900): bound keys, queued presses, names.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_304 {
    private static final List<class_304> ALL = new ArrayList<>();
    private static final Map<class_3675.class_306, List<class_304>> BY_KEY = new HashMap<>();
    private final String translationKey;
    private final class_11900 category;
    private class_3675.class_306 boundKey;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.category = category;
        this.boundKey = type.method_1447(code);
        ALL.add(this);
        BY_KEY.computeIfAbsent(boundKey, k -> new ArrayList<>()).add(this);
    }

    /** Consumes one queued press. */
    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public boolean method_1415() { return boundKey.equals(class_3675.field_16237); }

    public boolean method_1417(class_11908 input) {
        return input.comp_4795() != class_3675.field_16237.method_1444() && boundKey.method_1444() == input.comp_4795();
    }

    public void method_1422(class_3675.class_306 key) { boundKey = key; }

    public static void method_1426() {
        BY_KEY.clear();
        for (class_304 binding : ALL) BY_KEY.computeIfAbsent(binding.boundKey, k -> new ArrayList<>()).add(binding);
    }

    public class_2561 method_16007() { return class_2561.method_43470(boundKey.displayName()); }

    public String method_1431() { return translationKey; }

    /** Host: the key it is bound to now. */
    public class_3675.class_306 boundKey() { return boundKey; }

    /** A key went down: one press for every binding on that key. */
    public static void method_1420(class_3675.class_306 key) {
        for (class_304 binding : BY_KEY.getOrDefault(key, List.of())) binding.timesPressed++;
    }

    /** Host: one press of this binding, whatever it is bound to. */
    public void press() { timesPressed++; }

    public static final class class_11900 {
        private final class_2960 id;

        private class_11900(class_2960 id) {
            this.id = id;
        }

        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }
}
