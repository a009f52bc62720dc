// Stand-in for Minecraft's RenderLayer (class_1921): a named layer; only the debug-quads layer is asked for.
package net.minecraft;

public class class_1921 {
    private static final class_1921 DEBUG_QUADS = new class_1921("debug_quads");
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    public static class_1921 method_49042() { return DEBUG_QUADS; }

    @Override public String toString() { return name; }
}
