// Stand-in for Minecraft's SoundEvents (class_3417): the two sounds the mod plays.
package net.minecraft;

public final class class_3417 {
    /** BLOCK_NOTE_BLOCK_PLING */
    public static final class_6880<class_3414> field_14622 = sound("block.note_block.pling");
    /** UI_BUTTON_CLICK */
    public static final class_6880<class_3414> field_15015 = sound("ui.button.click");

    private class_3417() {
    }

    private static class_6880<class_3414> sound(String path) {
        return new class_6880<>(new class_3414(class_2960.method_60655("minecraft", path)));
    }
}
