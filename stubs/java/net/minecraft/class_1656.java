// Stand-in for Minecraft's PlayerAbilities (class_1656): only the flying flag.
package net.minecraft;

public class class_1656 {
    public boolean field_7479;
}
