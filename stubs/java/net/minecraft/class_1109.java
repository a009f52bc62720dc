// Stand-in for Minecraft's PositionedSoundInstance (class_1109): a non-positional (master) sound with pitch and volume.
package net.minecraft;

public class class_1109 implements class_1113 {
    private final class_2960 id;

    private class_1109(class_2960 id) {
        this.id = id;
    }

    public static class_1109 method_4757(class_3414 sound, float pitch, float volume) {
        // Pitch and volume are dropped, whereas the game's instance keeps both.
        return new class_1109(sound.comp_3319());
    }

    @Override public class_2960 method_4775() { return id; }
}
