// Stand-in for Minecraft's Items (class_1802): the items the mod names for its icons.
package net.minecraft;

public final class class_1802 {
    public static final class_1792 field_16315 = new class_1792("bell");
    public static final class_1792 field_8849 = new class_1792("spawner");
    public static final class_1792 field_8552 = new class_1792("chiseled_sandstone");
    public static final class_1792 field_8403 = new class_1792("rail");
    public static final class_1792 field_8398 = new class_1792("skeleton_skull");
    public static final class_1792 field_8054 = new class_1792("creeper_head");
    public static final class_1792 field_8511 = new class_1792("zombie_head");
    public static final class_1792 field_8606 = new class_1792("bone");
    public static final class_1792 field_8894 = new class_1792("blaze_rod");
    public static final class_1792 field_8135 = new class_1792("magma_cream");
    public static final class_1792 field_8815 = new class_1792("shulker_shell");
    public static final class_1792 field_47830 = new class_1792("scute");

    private class_1802() {
    }
}
