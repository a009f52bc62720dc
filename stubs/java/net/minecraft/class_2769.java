// Stand-in for Minecraft's Property (class_2769): a named block-state property with its values, default first.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public final class class_2769<T extends Comparable<T>> {
    private final String name;
    private final List<T> values;

    private class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    static class_2769<String> of(String name, String... values) { return new class_2769<>(name, List.of(values)); }

    /**
     * The game's boolean property always lists true then false; here the default comes first.
     */
    static class_2769<Boolean> bool(String name, boolean defaultValue) { return new class_2769<>(name, List.of(defaultValue, !defaultValue)); }

    static class_2769<Integer> range(String name, int min, int max) {
        return new class_2769<>(name, java.util.stream.IntStream.rangeClosed(min, max).boxed().toList());
    }

    public String method_11899() { return name; }

    public List<T> method_11898() { return values; }

    public Optional<T> method_11900(String text) {
        return values.stream().filter(v -> v.toString().equals(text)).findFirst();
    }

    @Override public String toString() { return name + values; }
}
