// Stand-in for Minecraft's WorldPresets (class_5317): the flat test preset and the normal one.
package net.minecraft;

public final class class_5317 {
    private class_5317() {
    }

    public static class_7723 method_64225(class_7225.class_7874 registries) { return new class_7723(true); }

    public static class_7723 method_41598(class_7225.class_7874 registries) { return new class_7723(false); }
}
