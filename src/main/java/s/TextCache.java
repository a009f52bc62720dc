/*
 * Renders text by rasterizing each distinct style, physical size and string into a white texture
 * once, then drawing that texture tinted and snapped to screen pixels. getCached is the shared
 * path for measuring and drawing, and it stamps each key's last use. tick stores the GUI scale
 * that all size math divides by, and it frees entries left unused for five seconds.
 */
package s;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

import org.joml.Matrix3x2fStack;

public final class TextCache {

    private static final float LINE_HEIGHT_FACTOR = 0.84f;
    /**
     * Entries not drawn or measured for longer than this are freed by tick's sweep.
     */
    private static final long CACHE_EXPIRY_MS = 5000L;

    private static final Map<String, CachedText> cache = new HashMap<>();
    private static final Map<String, Long> lastUsed = new HashMap<>();

    private static Font regularFont;
    private static Font semiboldFont;

    private static boolean fontLoadFailed;
    /**
     * Set only by tick, and used to pick the raster size and to convert pixels back to GUI units,
     * so tick must run before text is measured or drawn at a new scale.
     */
    private static float guiScale = 1f;
    private static long lastSweepMs;
    private static int textureCounter;

    private TextCache() {
    }

    public static void tick(float scale) {
        guiScale = scale;
        long now = System.currentTimeMillis();
        // The scale is stored on every call, but the sweep runs at most once per second.
        if (now - lastSweepMs < 1000L) {
            return;
        }
        lastSweepMs = now;

        // Release textures of text that has not been drawn recently
        Iterator<Map.Entry<String, CachedText>> iterator = cache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, CachedText> entry = iterator.next();
            // A key with no timestamp counts as used at time 0, so it is always freed.
            if (now - lastUsed.getOrDefault(entry.getKey(), 0L) > CACHE_EXPIRY_MS) {
                class_310.method_1551().method_1531().method_4615(entry.getValue().id());
                lastUsed.remove(entry.getKey());
                iterator.remove();
            }
        }
    }

    public static float getScale() {
        return guiScale;
    }

    /**
     * Returns the cached unpadded advance in physical pixels divided by guiScale. Measuring also
     * rasterizes and uploads the text if it is not cached yet.
     */
    public static float getWidth(String text, float size, SmoothDraw.FontStyle style) {
        if (text.isEmpty()) {
            return 0f;
        }
        return getCached(text, size, style).textWidth() / guiScale;
    }

    public static void draw(class_332 context, String text, float x, float y, float size, int color, SmoothDraw.FontStyle style) {
        if (text.isEmpty() || color >>> 24 == 0) {
            return;
        }

        CachedText cached = getCached(text, size, style);
        // The glyphs sit one pixel in from the image's left and top edges, so one physical pixel
        // (1/guiScale units) is removed to line them up with x.
        float left = x - 1f / guiScale;
        // Puts the baseline at y + 0.84 × size, then backs up by the ascent plus the top padding.
        // With size 10, guiScale 2 and an ascent of 18 px, top = y + 8.4 − 19 / 2 = y − 1.1.
        float top = y + size * LINE_HEIGHT_FACTOR - (cached.ascent() + 1f) / guiScale;
        SmoothDraw.pushAt(context, screenCoord(context, left, true), screenCoord(context, top, false), 1f / guiScale);
        // The texture is white and the color goes only to this call, so one texture serves every
        // color of the same text and size.
        context.method_25291(class_10799.field_56883, cached.id(), 0, 0, 0f, 0f, cached.width(), cached.height(), cached.width(), cached.height(), color);
        SmoothDraw.pop(context);
    }

    // Snaps a coordinate to the physical pixel grid under the current pose transform
    static float screenCoord(class_332 context, float v, boolean horizontal) {
        Matrix3x2fStack pose = context.method_51448();
        float s = horizontal ? pose.m00() : pose.m11();
        float o = horizontal ? pose.m20() : pose.m21();
        double scale = class_310.method_1551().method_22683().method_4495();
        // Maps v to device pixels as (s·v + o)·scale, rounds, and maps back. With s 1, o 0 and
        // scale 2, v 3.3 becomes 6.6, rounds to 7, and returns 3.5; s must not be zero.
        return (float) ((Math.round((s * v + o) * scale) / scale - o) / s);
    }

    private static CachedText getCached(String text, float size, SmoothDraw.FontStyle style) {
        // Rounds the physical size to a quarter pixel so that nearby sizes share a texture: 10 at
        // scale 1.33 is 13.3, times 4 is 53.2, which rounds to 53 and gives 13.25.
        float physical = Math.round(size * guiScale * 4f) / 4f;
        String key = style.ordinal() + "|" + physical + "|" + text;
        // Stamps the key on every lookup, hit or miss, which keeps it alive through tick's sweep.
        lastUsed.put(key, System.currentTimeMillis());

        CachedText entry = cache.get(key);
        if (entry == null) {
            Font font = style == SmoothDraw.FontStyle.REGULAR ? regularFont() : semiboldFont();
            entry = create(text, physical, font);
            cache.put(key, entry);
        }
        return entry;
    }

    private static CachedText create(String text, float physicalSize, Font base) {
        Font font = base.deriveFont(Math.max(1f, physicalSize));
        FontRenderContext frc = new FontRenderContext(null, true, true);
        LineMetrics metrics = font.getLineMetrics(text, frc);
        float advance = (float) font.getStringBounds(text, frc).getWidth();

        // Three extra pixels in each direction leave margin around glyphs drawn one pixel in from
        // the top-left corner.
        int w = Math.max(1, (int) Math.ceil(advance) + 3);
        int h = Math.max(1, (int) Math.ceil(metrics.getAscent() + metrics.getDescent()) + 3);

        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g.setFont(font);
        g.setColor(Color.WHITE);
        g.drawString(text, 1f, 1f + metrics.getAscent());
        g.dispose();

        return new CachedText(upload(image), w, h, metrics.getAscent(), advance);
    }

    static class_2960 upload(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        class_1011 nativeImage = new class_1011(width, height, false);
        for (int py = 0; py < height; py++) {
            for (int px = 0; px < width; px++) {
                nativeImage.method_61941(px, py, image.getRGB(px, py));
            }
        }
        // Each upload registers a texture under a fresh counter value that is never reused. The
        // caller owns the id, and tick and PaintCache.draw release it through method_4615.
        class_2960 id = class_2960.method_60655("velteren", "ui_text/" + (textureCounter++));
        class_1043 texture = new class_1043(id::toString, nativeImage);
        class_310.method_1551().method_1531().method_4616(id, texture);
        return id;
    }

    record CachedText(class_2960 id, int width, int height, float ascent, float textWidth) {
    }

    private static Font regularFont() {
        if (regularFont == null) {
            regularFont = loadFont("golos-text-regular.ttf");
        }
        return regularFont;
    }

    private static Font semiboldFont() {
        if (semiboldFont == null) {
            semiboldFont = loadFont("golos-text-semibold.ttf");
        }
        return semiboldFont;
    }

    /**
     * Falls back to SansSerif when the resource is absent or unreadable; its size of 12 is
     * irrelevant because create derives the size. A warning is logged only when no earlier failure
     * has set fontLoadFailed, and the fallback is stored like a loaded font, so the load is not
     * retried.
     */
    private static Font loadFont(String name) {
        try (InputStream stream = TextCache.class.getResourceAsStream("/assets/velteren/font/" + name)) {
            if (stream != null) {
                return Font.createFont(Font.TRUETYPE_FONT, stream);
            }
        } catch (IOException | FontFormatException e) {
            if (!fontLoadFailed) {
                VelterenMod.LOGGER.warn("Failed to load {}", name, e);
            }
        }
        fontLoadFailed = true;
        return new Font("SansSerif", Font.PLAIN, 12);
    }
}
