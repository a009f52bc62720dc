// Stand-in for Minecraft's SlabBlock (class_2482): only its type, for "instanceof" checks and opacity of double slabs.
package net.minecraft;

public class class_2482 extends class_2248 {
    class_2482(String path) {
        super(path, false, class_2769.of("type", "bottom", "top", "double"), class_2769.bool("waterlogged", false));
    }
}
