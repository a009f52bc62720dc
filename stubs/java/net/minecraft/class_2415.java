// Stand-in for Minecraft's BlockMirror (class_2415).
package net.minecraft;

public enum class_2415 {
    field_11302, // NONE
    /** Swaps north and south. */
    field_11300,
    /** Swaps east and west. */
    field_11301
}
