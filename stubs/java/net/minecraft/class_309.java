// Stand-in for Minecraft's Keyboard (class_309): the clipboard; setting it is printed.
package net.minecraft;

import standin.Printed;

public class class_309 {
    private String clipboard = "";

    /**
     * Only stored and printed; the system clipboard is never set.
     */
    public void method_1455(String text) {
        clipboard = text;
        Printed.print("[clipboard] " + text);
    }

    public String method_1460() { return clipboard; }
}
