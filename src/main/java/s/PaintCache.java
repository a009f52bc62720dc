/*
 * Caches Java2D drawings as textures keyed by a string. When the key is missing or was painted at
 * another GUI scale, draw repaints through the Painter into an image sized in physical pixels and
 * uploads it with TextCache.upload. It then draws the image at 1/scale, so each image pixel lands
 * on one screen pixel.
 */
package s;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class PaintCache {

    /**
     * Entries match by key alone, so a later call with the same key but a different size or
     * painter reuses the old sprite until the scale changes.
     */
    private static final Map<String, Sprite> cache = new HashMap<>();

    private PaintCache() {
    }

    public static void draw(class_332 context, String key, float x, float y, float width, float height, float rotation, Painter painter) {
        float scale = TextCache.getScale();
        Sprite sprite = cache.get(key);
        // Repaint when missing or when the GUI scale has changed
        if (sprite == null || sprite.scale() != scale) {
            if (sprite != null) {
                class_310.method_1551().method_1531().method_4615(sprite.id());
            }

            int pw = Math.max(1, Math.round(width * scale));
            int ph = Math.max(1, Math.round(height * scale));
            BufferedImage image = new BufferedImage(pw, ph, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE);
            // Maps logical units to image pixels so the painter draws in the caller's width and
            // height; width 20.5 at scale 2 gives pw 41 and a factor of 41 / 20.5 = 2.
            g.scale(pw / width, ph / height);
            painter.paint(g, image, scale);
            g.dispose();

            sprite = new Sprite(TextCache.upload(image), pw, ph, scale);
            cache.put(key, sprite);
        }

        if (rotation == 0f) {
            SmoothDraw.pushAt(context, TextCache.screenCoord(context, x, true), TextCache.screenCoord(context, y, false), 1f / scale);
            drawSprite(context, sprite, 0, 0);
        } else {
            // Rotation is applied about the box centre in logical units, and only then does the
            // 1/scale push make sprite pixels physical. The sprite is offset by half its pixel
            // size so it stays centred on that point.
            SmoothDraw.pushAt(context, x + width / 2f, y + height / 2f, 1f);
            SmoothDraw.rotate(context, rotation);
            SmoothDraw.pushAt(context, 0f, 0f, 1f / scale);
            drawSprite(context, sprite, -sprite.width() / 2, -sprite.height() / 2);
            SmoothDraw.pop(context);
        }
        SmoothDraw.pop(context);
    }

    private static void drawSprite(class_332 context, Sprite sprite, int x, int y) {
        context.method_25290(class_10799.field_56883, sprite.id(), x, y, 0f, 0f, sprite.width(), sprite.height(), sprite.width(), sprite.height());
    }

    @FunctionalInterface
    public interface Painter {
        void paint(Graphics2D g, BufferedImage image, float scale);
    }

    record Sprite(class_2960 id, int width, int height, float scale) {
    }
}
