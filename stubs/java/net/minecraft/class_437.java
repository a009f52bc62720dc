// Stand-in for Minecraft's Screen (class_437): title, client and size, input handlers that do nothing by default, Esc closes.
package net.minecraft;

public abstract class class_437 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    public int field_22789;
    public int field_22790;

    protected class_437(class_2561 title) {
        this.field_22785 = title;
    }

    public class_2561 method_25440() { return field_22785; }

    public final void method_25423(class_310 client, int width, int height) {
        this.field_22787 = client;
        this.field_22789 = width;
        this.field_22790 = height;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    public boolean method_25421() { return true; }

    public void method_25432() {
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25404(class_11908 input) {
        // Unlike the game's Screen, Esc closes even when method_25421 returns false.
        if (input.comp_4795() == 256) {
            method_25419();
            return true;
        }
        return false;
    }

    public boolean method_25400(class_11905 input) { return false; }

    public boolean method_25402(class_11909 click, boolean doubled) { return false; }

    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) { return false; }
}
