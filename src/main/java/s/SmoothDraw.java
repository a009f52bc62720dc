package s;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_1041;
import net.minecraft.class_10799;
import net.minecraft.class_11719;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * Drawing helpers over the vanilla GuiGraphics: matrix helpers, rounded rects, arcs,
 * diamonds, icons and text.
 */
public final class SmoothDraw {
    public enum FontStyle {REGULAR, BOLD, BIG}

    private SmoothDraw() {
    }

    // our font resource
    private static final class_2960 SMOOTH_FONT = class_2960.method_60655("velteren", "smooth");
    public static class_327 font() { return class_310.method_1551().field_1772; }
    private static final int ICON_SIZE = 64;
    private static final Map<String, class_2960> ICON_IDS = new HashMap<>();

    /**
     * Scale that normalizes the GUI to a base screen height of 540px: a whole multiple of
     * the height / 540, divided by the current GUI scale.
     */
    public static float uiScale() {
        class_1041 window = class_310.method_1551().method_22683();
        // For example, a 1080px high window gives k = 2, and with GUI scale 3 the result is 0.667.
        // Heights under 810 round to k = 1.
        int k = Math.max(1, Math.round(window.method_4506() / 540f)); // rounded, at least 1
        return (float) ((double) k / window.method_4495());
    }

    public static void pushScale(class_332 ctx, float s) {
        ctx.method_51448().pushMatrix();
        ctx.method_51448().scale(s, s);
    }

    /** Pushes the matrix, moves to the point and scales around it. */
    public static void pushAt(class_332 ctx, float x, float y, float s) {
        pushScale(ctx, 1f);
        translate(ctx, x, y);
        ctx.method_51448().scale(s, s);
    }

    public static void rotate(class_332 ctx, float degrees) {
        ctx.method_51448().rotate((float) Math.toRadians(degrees));
    }


    /** In GUI-scale coordinates. */
    public static void translate(class_332 ctx, float dx, float dy) {
        ctx.method_51448().translate(dx, dy);
    }

    public static void pop(class_332 ctx) {
        ctx.method_51448().popMatrix();
    }

    public static void enableScissor(class_332 ctx, int x, int y, int w, int h) {
        ctx.method_44379(x, y, x + w, y + h);
    }

    public static void disableScissor(class_332 ctx) {
        ctx.method_44380();
    }

    public static void fillRect(class_332 ctx, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) return;
        ctx.method_25294(x, y, x + w, y + h, color);
    }

    public static void fillRoundedRect(class_332 ctx, int x, int y, int w, int h, int r, int color) {
        // The radius is capped at half the shorter side so the corners never overlap.
        r = Math.min(r, Math.min(w, h) / 2);
        for (int k = 0; k < r; k++) {
            double dy = r - k - 0.5;
            // Inset of row k from its side, sampled at the pixel center; for r = 4 and k = 0, dy =
            // 3.5 and the inset is 2.
            int i = (int) Math.round(r - Math.sqrt(r * r - dy * dy));
            ctx.method_25294(x + i, y + k, x + w - i, y + k + 1, color);
            ctx.method_25294(x + i, y + h - k - 1, x + w - i, y + h - k, color);
        }
        // The middle band covers the rows between the corner rows; when r is 0 it covers the whole
        // rect.
        ctx.method_25294(x, y + r, x + w, y + h - r, color);
    }

    /**
     * Draws a one-pixel outline of a rounded rect: in each corner row the run goes from the
     * outer curve (radius r) to the inner curve (radius r - 1), plus straight one-pixel edges.
     */
    public static void fillSmoothRoundedRect(class_332 ctx, int x, int y, int w, int h, int r, int color) {
        r = Math.min(r, Math.min(w, h) / 2);
        for (int k = 0; k < r; k++) {
            double dy = r - k - 0.5;
            int i = (int) Math.round(r - Math.sqrt(r * r - dy * dy));
            // end of the run: the inner curve, at least one pixel wide
            int runEnd = (dy < r - 1) ? (int) Math.round(r - Math.sqrt((r - 1) * (r - 1) - dy * dy)) : r;
            // Each corner row gets at least one pixel so the outline never breaks.
            if (runEnd < i + 1) runEnd = i + 1;
            if (k == 0) runEnd = Math.max(runEnd, r); // the first row reaches the straight edge
            int topRowY    = y + k;
            int bottomRowY = y + h - k - 1;
            // corner runs on all four corners
            ctx.method_25294(x + i, topRowY, x + runEnd, topRowY + 1, color);
            ctx.method_25294(x + w - runEnd,     topRowY,    x + w - i,     topRowY + 1,    color);
            ctx.method_25294(x + i, bottomRowY, x + runEnd, bottomRowY + 1, color);
            ctx.method_25294(x + w - runEnd,     bottomRowY, x + w - i,     bottomRowY + 1, color);
        }
        // top and bottom edges between the corners
        ctx.method_25294(x + r, y, x + w - r, y + 1, color);
        ctx.method_25294(x + r, y + h - 1, x + w - r, y + h, color);
        // left and right edges between the corners
        ctx.method_25294(x, y + r, x + 1, y + h - r, color);
        ctx.method_25294(x + w - 1, y + r, x + w, y + h - r, color);
    }

    /** A rounded rect in the border color with the fill drawn one pixel inside it. */
    public static void fillRoundedRectWithBorder(class_332 ctx, int x, int y, int w, int h, int r, int fill, int border) {
        fillRoundedRect(ctx, x, y, w, h, r, border);
        // Shrinking the radius by one keeps the border one pixel thick along the curve.
        fillRoundedRect(ctx, x + 1, y + 1, w - 2, h - 2, Math.max(0, r - 1), fill);
    }

    /**
     * Arc from 0 to 2PI*progress, clockwise from top, rasterized at double resolution and
     * scaled down by half around the center.
     */
    public static void drawArc(class_332 ctx, float cx, float cy, float rOuter, float rInner, float progress, int color) {
        pushAt(ctx, cx, cy, 0.5f);
        int ro = Math.round(rOuter * 2); // raster in doubled pixels, 1:1 after the scale
        int ri = Math.round(rInner * 2);
        double end = Math.max(0f, Math.min(1f, progress)) * Math.PI * 2;
        for (int py = -ro; py < ro; py++) {
            double dy = py + 0.5;
            int runStart = Integer.MIN_VALUE;
            // The loop runs one step past the last column (px == ro) with inside forced false, so
            // a run that reaches the right edge is still flushed.
            for (int px = -ro; px <= ro; px++) {
                boolean inside = false;
                if (px < ro) {
                    double dx = px + 0.5;
                    double dist = dx * dx + dy * dy;
                    if (dist <= ro * ro && dist >= ri * ri) {
                        double a = Math.atan2(dx, -dy); // 0 at the top, clockwise
                        if (a < 0) a += Math.PI * 2;
                        // A progress of 0 still includes the pixels at angle 0 exactly, and
                        // progress is clamped to 0..1.
                        inside = a <= end;
                    }
                }
                if (inside && runStart == Integer.MIN_VALUE) runStart = px;
                else if (!inside && runStart != Integer.MIN_VALUE) {
                    ctx.method_25294(runStart, py, px, py + 1, color);
                    runStart = Integer.MIN_VALUE;
                }
            }
        }
        pop(ctx);
    }

    /**
     * A square rotated by 45 degrees around the center, with rounded corners (r = size/4).
     */
    public static void drawDiamond(class_332 ctx, float cx, float cy, int size, int color) {
        pushAt(ctx, cx, cy, 1f);
        rotate(ctx, 45f);
        fillRoundedRect(ctx, -size / 2, -size / 2, size, size, Math.max(1, size / 4), color);
        pop(ctx);
    }

    /**
     * Draws an icon texture from textures/gui/icon/, scaled to size and rotated around its
     * center; the identifiers are cached per name.
     */
    public static void drawIcon(class_332 ctx, String name, float x, float y, float size, int color, float rotationDegrees) {
        // The cache is a plain HashMap, so it is only meant to be used from the render thread.
        class_2960 texture = ICON_IDS.computeIfAbsent(name, icon -> class_2960.method_60655("velteren", "textures/gui/icon/" + icon + ".png"));

        // the center of the icon at the center of the area, all rotations are around it
        pushAt(ctx, x + size / 2f, y + size / 2f, size / ICON_SIZE);
        if (rotationDegrees != 0) rotate(ctx, rotationDegrees);
        ctx.method_25291(class_10799.field_56883, texture, -ICON_SIZE / 2, -ICON_SIZE / 2, 0f, 0f, ICON_SIZE, ICON_SIZE, ICON_SIZE, ICON_SIZE, color);
        pop(ctx);
    }

    public static void drawIcon(class_332 ctx, String name, float x, float y, float size, int color) {
        drawIcon(ctx, name, x, y, size, color, 0f);
    }

    /** Draws an item stack scaled to the given size. */
    public static void drawItem(class_332 ctx, class_1799 stack, float x, float y, float size) {
        pushAt(ctx, x, y, size / 16f);
        ctx.method_51427(stack, 0, 0);
        pop(ctx);
    }

    /**
     * Draws text at the given size in the given style.
     */
    public static void drawText(class_332 ctx, String text, float x, float y, float size, int color, FontStyle style) {
        TextCache.draw(ctx, text, x, y, size, color, style);
    }

    public static float textWidth(String text, float size, FontStyle style) {
        return TextCache.getWidth(text, size, style);
    }

    /** Trims the text with an ellipsis so it fits into maxWidth. */
    public static String trimToWidth(String text, float maxWidth, float size, FontStyle style) {
        if (textWidth(text, size, style) <= maxWidth) return text;
        // This trims one char per pass; if even "…" alone is too wide, the result is just "…".
        while (!text.isEmpty() && textWidth(text + "…", size, style) > maxWidth) {
            text = text.substring(0, text.length() - 1);
        }
        return text + "…";
    }

    // text with the vanilla font, in GUI pixels
    public static void drawPlainText(class_332 ctx, String text, int x, int y, int color) {
        ctx.method_51433(font(), text, x, y, color, false);
    }

    public static class_2561 styledText(String text) {
        return class_2561.method_43470(text).method_27694(style -> style.method_27704(new class_11719.class_11721(SMOOTH_FONT)));
    }

    public static void drawStyledText(class_332 ctx, String text, int x, int y, int color) {
        ctx.method_51439(font(), styledText(text), x, y, color, false);
    }

    public static int styledWidth(String text) {
        return font().method_27525(styledText(text));
    }
    public static void drawCenteredText(class_332 ctx, String text, int centerX, int y, int color) {
        drawPlainText(ctx, text, centerX - plainWidth(text) / 2, y, color);
    }

    public static int plainWidth(String text) {
        return font().method_1727(text);
    }

    public static String trimToWidth(String text, int maxWidth) {
        if (plainWidth(text) <= maxWidth) return text;
        // Room for the ellipsis is reserved first; for example, maxWidth 50 with a 3px ellipsis
        // leaves 47px for the text.
        return font().method_27523(text, maxWidth - plainWidth("…")) + "…";
    }
}
