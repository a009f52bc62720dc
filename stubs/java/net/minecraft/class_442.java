// Stand-in for Minecraft's TitleScreen (class_442): a plain background with the game's name and version.
package net.minecraft;

public class class_442 extends class_437 {
    public class_442() {
        super(class_2561.method_43470("Title Screen"));
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, field_22789, field_22790, 0xFF1E2A38);
        String name = "MINECRAFT";
        context.method_51433(field_22787.field_1772, name, (field_22789 - field_22787.field_1772.method_1727(name)) / 2, field_22790 / 4, 0xFFFFFFFF, true);
        context.method_51433(field_22787.field_1772, "Minecraft 1.21.11 (stand-in)", 2, field_22790 - 10, 0xFFAAAAAA, false);
    }
}
