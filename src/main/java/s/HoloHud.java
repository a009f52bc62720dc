/*
 * Draws the top-centre panel for an active hologram: the schematic name with its accuracy, the
 * current layer with missing and wrong block counts, key hints that depend on the paused state,
 * and a progress bar. All values are read from SchematicHelper's static fields on every frame.
 */
package s;

import dev.velteren.VelterenClient;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

/**
 * HUD голограммы: название и процент готовности, текущий слой с остатком
 * и помехами, подсказки горячих клавиш и полоса прогресса.
 */
public final class HoloHud {

    private HoloHud() {
    }

    public static void render(class_332 g, class_9779 delta) {
        class_310 mc = class_310.method_1551();
        // Nothing is drawn unless the hologram is active here, mc.field_1690.field_1842 is false
        // and mc.field_1755 is null. The return comes before pushScale, so no unmatched pop can
        // occur.
        if (!SchematicHelper.isActive()
                || !SchematicHelper.isActiveHere()
                || mc.field_1690.field_1842
                || mc.field_1755 != null) {
            return;
        }

        float gs = SmoothDraw.uiScale();
        SmoothDraw.pushScale(g, gs);

        String line1 = SmoothDraw.trimToWidth(
                SchematicHelper.schematic.name, 140)
                + "  " + SchematicHelper.getAccuracy() + "%";
        // currentLayer is zero-based: 0 of 5 layers is shown as "слой 1 из 5", and any value from
        // layerCount upward shows the finished text.
        String line2 = SchematicHelper.currentLayer >= SchematicHelper.layerCount
                ? "достроено"
                : "слой " + (SchematicHelper.currentLayer + 1)
                        + " из " + SchematicHelper.layerCount
                        + " · осталось " + SchematicHelper.missingCount
                        + (SchematicHelper.wrongCount > 0
                                ? " · мешают " + SchematicHelper.wrongCount : "");
        // While paused, the hints are about placing the hologram; otherwise they are about moving
        // it.
        String line3 = SchematicHelper.paused
                ? "ПКМ или " + keyName(VelterenClient.holoGrab) + " — поставить · "
                        + keyName(VelterenClient.holoRotate) + " — повернуть · "
                        + keyName(VelterenClient.holoMirror) + " — отразить · "
                        + keyName(VelterenClient.holoUp) + "/" + keyName(VelterenClient.holoDown) + " — выше/ниже"
                : "Стрелки — сдвиг · " + keyName(VelterenClient.holoUp) + "/" + keyName(VelterenClient.holoDown)
                        + " — высота · " + keyName(VelterenClient.holoRotate) + " — повернуть · "
                        + keyName(VelterenClient.holoGrab) + " — переставить";

        // The panel fits the widest of the three lines, plus 12 units of padding on each side,
        // which matches the x + 12 text offset.
        int width = Math.max(Math.max(SmoothDraw.plainWidth(line1),
                SmoothDraw.plainWidth(line2)),
                SmoothDraw.plainWidth(line3)) + 24;
        // The width is divided by the scale because drawing happens in scaled units. For example,
        // 960 / 1.5 = 640; with a panel width of 300, (640 − 300) / 2 = 170.
        int x = (int) (g.method_51421() / gs - width) / 2;
        int y = 8;
        SmoothDraw.fillRoundedRect(g, x, y, width, 42, 7, 0xD9101114);
        SmoothDraw.drawPlainText(g, line1, x + 12, y + 6, Colors.TEXT);
        SmoothDraw.drawPlainText(g, line2, x + 12, y + 17,
                SchematicHelper.wrongCount > 0 ? Colors.DANGER : Colors.TEXT_MUTED);
        SmoothDraw.drawPlainText(g, line3, x + 12, y + 28,
                SchematicHelper.paused ? Colors.ACCENT : Colors.TEXT_DIM);
        SmoothDraw.fillRoundedRect(g, x + 12, y + 39, width - 24, 2, 1, Colors.TRACK);
        // Multiplying before dividing keeps integer precision: a 300-unit track at 37% gives 111.
        // The minimum of 2 leaves a dot visible at 0%.
        SmoothDraw.fillRoundedRect(g, x + 12, y + 39,
                Math.max(2, (width - 24) * SchematicHelper.getAccuracy() / 100), 2, 1, Colors.ACCENT);

        SmoothDraw.pop(g);
    }

    private static String keyName(class_304 key) {
        // A dash stands in for the key name when method_1415 returns true.
        return key.method_1415() ? "—" : key.method_16007().getString();
    }
}
