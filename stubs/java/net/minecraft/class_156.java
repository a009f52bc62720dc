// Stand-in for Minecraft's Util (class_156): the operating system's link opener, which prints "[link] url".
package net.minecraft;

import standin.Printed;

public final class class_156 {
    private static final class_158 OPERATING_SYSTEM = new class_158();

    private class_156() {
    }

    public static class_158 method_668() { return OPERATING_SYSTEM; }

    public static final class class_158 {
        public void method_670(String url) {
            Printed.print("[link] " + url);
        }
    }
}
