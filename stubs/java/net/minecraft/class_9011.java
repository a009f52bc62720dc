// Stand-in for Minecraft's ScoreboardEntry (class_9011): a sidebar line's owner name.
package net.minecraft;

public record class_9011(String comp_2127) {
}
