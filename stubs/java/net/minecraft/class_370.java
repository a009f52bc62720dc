// Stand-in for Minecraft's SystemToast (class_370): adding one prints "[toast] title | description".
package net.minecraft;

import standin.Printed;

public class class_370 {
    private class_370() {
    }

    public static void method_27024(class_374 manager, class_9037 type, class_2561 title, class_2561 description) {
        Printed.print("[toast] " + title.getString() + " | " + (description == null ? "" : description.getString()));
    }

    public enum class_9037 {
        field_47588
    }
}
