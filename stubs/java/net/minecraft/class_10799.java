// Stand-in for Minecraft's RenderPipelines (class_10799): the GUI texture pipeline, named only (the stand-in paints with AWT).
package net.minecraft;

public final class class_10799 {
    /**
     * This is a String, whereas the game's field is a RenderPipeline.
     */
    public static final String field_56883 = "minecraft:pipeline/gui_textured";

    private class_10799() {
    }
}
