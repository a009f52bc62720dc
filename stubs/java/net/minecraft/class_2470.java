// Stand-in for Minecraft's BlockRotation (class_2470): quarter turns clockwise.
package net.minecraft;

public enum class_2470 {
    field_11467(0), // NONE
    field_11463(1), // CLOCKWISE_90
    field_11464(2), // CLOCKWISE_180
    field_11465(3); // COUNTERCLOCKWISE_90

    final int quarterTurns;

    class_2470(int quarterTurns) {
        this.quarterTurns = quarterTurns;
    }
}
