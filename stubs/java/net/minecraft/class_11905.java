// Stand-in for Minecraft's CharInput (class_11905): one typed code point.
package net.minecraft;

public record class_11905(int codepoint, int modifiers) {
    public String method_74226() { return Character.toString(codepoint); }
}
