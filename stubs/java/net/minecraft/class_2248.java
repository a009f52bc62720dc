// Stand-in for Minecraft's Block (class_2248): an id, whether it is an opaque full cube, its properties and interned states.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_2248 {
    final class_2960 id;
    final boolean opaque;
    final List<class_2769<?>> properties;
    private final Map<List<Comparable<?>>, class_2680> states = new HashMap<>();
    private final class_2680 defaultState;

    class_2248(String path, boolean opaque, class_2769<?>... properties) {
        this.id = class_2960.method_60655("minecraft", path);
        this.opaque = opaque;
        this.properties = List.of(properties);
        addStates(new ArrayList<>());
        List<Comparable<?>> defaults = new ArrayList<>();
        // Each default is the property's first value, whereas the game's blocks set their own
        // defaults.
        for (class_2769<?> p : this.properties) defaults.add(p.method_11898().get(0));
        this.defaultState = states.get(defaults);
    }

    private void addStates(List<Comparable<?>> prefix) {
        if (prefix.size() == properties.size()) {
            List<Comparable<?>> values = List.copyOf(prefix);
            states.put(values, new class_2680(this, values));
            return;
        }
        for (Comparable<?> value : properties.get(prefix.size()).method_11898()) {
            prefix.add(value);
            addStates(prefix);
            prefix.remove(prefix.size() - 1);
        }
    }

    public class_2680 method_9564() { return defaultState; }

    /** The English name the game's language file gives, e.g. "Oak Stairs". */
    public class_5250 method_9518() {
        StringBuilder name = new StringBuilder();
        // The name is built from the id's words, so it differs wherever the language file names a
        // block otherwise.
        for (String word : id.method_12832().split("_")) name.append(name.isEmpty() ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        return class_2561.method_43470(name.toString());
    }

    class_2680 state(List<Comparable<?>> values) { return states.get(values); }

    @Override public String toString() { return "Block{" + id + "}"; }
}
