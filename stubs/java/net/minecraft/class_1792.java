// Stand-in for Minecraft's Item (class_1792): an item id.
package net.minecraft;

public class class_1792 {
    private final class_2960 id;

    class_1792(String path) {
        this.id = class_2960.method_60655("minecraft", path);
    }

    @Override public String toString() { return id.toString(); }
}
