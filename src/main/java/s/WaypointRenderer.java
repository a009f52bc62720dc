/*
 * Draws a floating label over each current, non-hidden waypoint. render projects the block-centred
 * point to the screen, measures the camera distance, and derives a scale and alpha that shrink and
 * fade the label with distance. drawLabel then lays out a rounded box holding a color dot, the
 * name and an optional distance.
 */
package s;

import net.minecraft.class_1041;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_9779;

public final class WaypointRenderer {

    private static final double FADE_START = 24.0;
    private static final double FADE_END = 300.0;
    private static final float LABEL_SCALE = 0.75f;
    private static final float LABEL_ALPHA = 0.5f;
    private static final double DISTANCE_SCALE = 1.3;

    private WaypointRenderer() {
    }

    public static void render(class_332 context, class_9779 tracker) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || client.field_1687 == null || client.field_1690.field_1842 || !VelterenMod.instance.showWaypoints) {
            return;
        }

        float tickDelta = tracker.method_60637(true);
        class_243 camPos = client.field_1724.method_5836(tickDelta);

        class_1041 window = client.method_22683();
        // Base size is the window's method_4506 value over 720, times 1.3, divided by method_4495;
        // 1080 and 3 give 1080 / 720 × 1.3 / 3 = 0.65.
        float labelScale = (float) (window.method_4506() / 720.0 * DISTANCE_SCALE / window.method_4495());

        for (Waypoint waypoint : VelterenMod.instance.waypoints) {
            if (!waypoint.isCurrent() || waypoint.hidden) {
                continue;
            }

            class_243 pos = new class_243(waypoint.x + 0.5, waypoint.renderY(camPos), waypoint.z + 0.5);
            float[] screen = ScreenProjection.worldToScreen(pos.field_1352, pos.field_1351, pos.field_1350, tickDelta);
            if (screen == null) {
                continue;
            }

            double dist = camPos.method_1022(pos);
            // Labels shrink and fade between FADE_START and FADE_END blocks away
            float fade = (float) Math.min(1.0, Math.max(0.0, (dist - FADE_START) / (FADE_END - FADE_START)));
            // At 162 blocks, fade = 138 / 276 = 0.5, so scale is multiplied by 1 − 0.5 × 0.25 =
            // 0.875 and alpha becomes 1 − 0.5 × 0.5 = 0.75; within 24 blocks both stay at 1.
            float scale = labelScale * (1f - fade * (1f - LABEL_SCALE));

            SmoothDraw.pushScale(context, scale);
            // Screen coordinates are divided by the pushed scale so that, once scaled back up, the
            // label stays anchored at the projected point.
            drawLabel(context, waypoint, (int) Math.round(dist), Math.round(screen[0] / scale), Math.round(screen[1] / scale), 1f - fade * (1f - LABEL_ALPHA));
            SmoothDraw.pop(context);
        }
    }

    private static void drawLabel(class_332 context, Waypoint waypoint, int dist, int x, int y, float alpha) {
        String name = waypoint.label != null ? waypoint.label : SmoothDraw.trimToWidth(waypoint.name, 80);
        String distSuffix = VelterenMod.instance.showDistance ? " " + dist + "\u043c" : "";

        int nameWidth = SmoothDraw.styledWidth(name);
        int boxWidth = 12 + nameWidth + SmoothDraw.styledWidth(distSuffix) + 5;
        int boxHeight = 12;
        // Centres the box on x and puts its bottom 3 units above y; 12 + text widths + 5 leaves
        // room for the dot, the gaps and the right padding.
        int boxX = x - boxWidth / 2;
        int boxY = y - boxHeight - 3;

        SmoothDraw.fillRoundedRect(context, boxX, boxY, boxWidth, boxHeight, 3, Colors.withAlpha(0xB4101114, alpha));
        // Forcing the alpha byte to 0xFF before withAlpha makes the dot's opacity depend only on
        // the fade, not on any alpha bits in waypoint.color.
        SmoothDraw.fillRoundedRect(context, boxX + 4, boxY + 4, 4, 4, 2, Colors.withAlpha(0xFF000000 | waypoint.color, alpha));
        SmoothDraw.drawStyledText(context, name, boxX + 11, boxY + 2, Colors.withAlpha(Colors.TEXT, alpha));
        if (!distSuffix.isEmpty()) {
            SmoothDraw.drawStyledText(context, distSuffix, boxX + 11 + nameWidth, boxY + 2, Colors.withAlpha(Colors.TEXT_MUTED, alpha));
        }
    }
}
