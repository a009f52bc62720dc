// Stand-in for Minecraft's GameMode (class_1934): only creative.
package net.minecraft;

public enum class_1934 {
    field_9220
}
