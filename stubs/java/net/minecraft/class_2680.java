// Stand-in for Minecraft's BlockState (class_2680): one interned combination of a block's property values.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

public final class class_2680 {
    private static final List<String> CLOCKWISE = List.of("north", "east", "south", "west");
    private final class_2248 block;
    private final List<Comparable<?>> values;

    class_2680(class_2248 block, List<Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }

    public class_2248 method_26204() { return block; }

    public boolean method_26215() { return block.id.method_12832().equals("air"); }

    /** Air, water and lava can be built into. */
    public boolean method_45474() { return method_26215() || isFluid(); }

    boolean isFluid() {
        String path = block.id.method_12832();
        return path.equals("water") || path.equals("lava");
    }

    public boolean method_26216() {
        return block.opaque || (block instanceof class_2482 && "double".equals(value("type")));
    }

    public Collection<class_2769<?>> method_28501() { return block.properties; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        int index = block.properties.indexOf(property);
        if (index < 0) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(index);
    }

    public <T extends Comparable<T>> class_2680 method_11657(class_2769<T> property, T value) {
        int index = block.properties.indexOf(property);
        if (index < 0) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        List<Comparable<?>> changed = new ArrayList<>(values);
        changed.set(index, value);
        // A value the property does not allow gives null here, whereas the game throws
        // IllegalArgumentException.
        return block.state(changed);
    }

    /** The value of a string property by name, or null. */
    private String value(String name) {
        for (int i = 0; i < values.size(); i++) {
            if (block.properties.get(i).method_11899().equals(name)) return values.get(i).toString();
        }
        return null;
    }

    private class_2680 withValue(String name, String text) {
        for (class_2769<?> p : block.properties) {
            if (p.method_11899().equals(name)) return with(p, text);
        }
        return this;
    }

    private <T extends Comparable<T>> class_2680 with(class_2769<T> p, String text) {
        return p.method_11900(text).map(v -> method_11657(p, v)).orElse(this);
    }

    /** Horizontal facing turns clockwise per quarter turn; an axis swaps x and z on odd turns. */
    public class_2680 method_26186(class_2470 rotation) {
        // These rules apply to any block by property name, whereas the game lets each block rotate
        // itself, so blocks with other turning properties differ.
        int turns = rotation.quarterTurns;
        class_2680 state = this;
        String facing = value("facing");
        if (facing != null && CLOCKWISE.contains(facing)) {
            state = state.withValue("facing", CLOCKWISE.get((CLOCKWISE.indexOf(facing) + turns) % 4));
        }
        String axis = value("axis");
        if (axis != null && turns % 2 == 1 && !axis.equals("y")) state = state.withValue("axis", axis.equals("x") ? "z" : "x");
        return state;
    }

    /** FRONT_BACK swaps east and west, LEFT_RIGHT north and south; stairs turned over swap their left and right shapes, chests always do. */
    public class_2680 method_26185(class_2415 mirror) {
        if (mirror == class_2415.field_11302) return this;
        Map<String, String> swap = mirror == class_2415.field_11301 ? Map.of("east", "west", "west", "east") : Map.of("north", "south", "south", "north");
        String facing = value("facing");
        class_2680 state = this;
        boolean flipped = facing != null && swap.containsKey(facing);
        if (flipped) state = state.withValue("facing", swap.get(facing));
        String path = block.id.method_12832();
        String shape = value("shape");
        if (flipped && path.endsWith("_stairs") && shape != null && !shape.equals("straight")) {
            state = state.withValue("shape", shape.endsWith("left") ? shape.replace("left", "right") : shape.replace("right", "left"));
        }
        String type = value("type");
        if (path.equals("chest") && type != null && !type.equals("single")) state = state.withValue("type", type.equals("left") ? "right" : "left");
        return state;
    }

    @Override public String toString() {
        if (values.isEmpty()) return block.id.toString();
        StringJoiner joiner = new StringJoiner(",", block.id + "[", "]");
        for (int i = 0; i < values.size(); i++) joiner.add(block.properties.get(i).method_11899() + "=" + values.get(i));
        return joiner.toString();
    }
}
