// Stand-in for Minecraft's DrawContext (class_332): paints fills, textures, text and item placeholders onto a BufferedImage through the GUI scale, a JOML pose stack and a scissor stack.
package net.minecraft;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class class_332 {
    private final class_310 client;
    private final Graphics2D graphics;
    private final double scale;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(64);
    private final Deque<Rectangle> scissors = new ArrayDeque<>();

    public class_332(class_310 client, BufferedImage target) {
        this.client = client;
        this.graphics = target.createGraphics();
        this.scale = client.method_22683().method_4495();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
    }

    public Matrix3x2fStack method_51448() { return pose; }

    public int method_51421() { return client.method_22683().method_4486(); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        prepare();
        graphics.setColor(new Color(color, true));
        graphics.fill(new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1)));
    }

    public void method_25290(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        method_25291(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    /** The region u, v, width, height of a textureWidth x textureHeight texture, drawn width x height at x, y and tinted by color. */
    public void method_25291(String pipeline, class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        if (width <= 0 || height <= 0) return;
        BufferedImage source = client.method_1531().image(texture);
        double sx = (double) source.getWidth() / textureWidth, sy = (double) source.getHeight() / textureHeight;
        int left = clamp((int) Math.round(u * sx), source.getWidth() - 1), top = clamp((int) Math.round(v * sy), source.getHeight() - 1);
        int w = Math.max(1, Math.min(source.getWidth() - left, (int) Math.round(width * sx)));
        int h = Math.max(1, Math.min(source.getHeight() - top, (int) Math.round(height * sy)));
        BufferedImage region = tint(source.getSubimage(left, top, w, h), color);
        prepare();
        graphics.drawImage(region, new AffineTransform((double) width / w, 0, 0, (double) height / h, x, y), null);
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
        float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int[] corner : new int[][] {{x1, y1}, {x2, y1}, {x1, y2}, {x2, y2}}) {
            Vector2f p = pose.transformPosition(corner[0], corner[1], new Vector2f());
            minX = Math.min(minX, p.x);
            minY = Math.min(minY, p.y);
            maxX = Math.max(maxX, p.x);
            maxY = Math.max(maxY, p.y);
        }
        int left = (int) Math.round(minX * scale), top = (int) Math.round(minY * scale);
        Rectangle area = new Rectangle(left, top, (int) Math.round(maxX * scale) - left, (int) Math.round(maxY * scale) - top);
        Rectangle outer = scissors.peek();
        if (outer != null) {
            area = area.intersection(outer);
            if (area.isEmpty()) area = new Rectangle(area.x, area.y, 0, 0);
        }
        scissors.push(area);
    }

    public void method_44380() {
        if (scissors.isEmpty()) throw new IllegalStateException("Scissor stack underflow");
        scissors.pop();
    }

    public int method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (color >>> 24 == 0 || text.isEmpty()) return x;
        prepare();
        graphics.setFont(font.font);
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | color & 0xFF000000, true));
            graphics.drawString(text, x + 1f, y + 1f + font.ascent);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(text, (float) x, y + font.ascent);
        return x + font.method_1727(text) + (shadow ? 1 : 0);
    }

    public int method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(font, text.getString(), x, y, color, shadow);
    }

    /** A 16 x 16 placeholder square, its colour taken from the item's id. */
    public void method_51427(class_1799 stack, int x, int y) {
        int rgb = stack.method_7909().toString().hashCode() & 0xFFFFFF | 0x404040;
        method_25294(x, y, x + 16, y + 16, 0xFF000000 | (rgb & 0xFEFEFE) >> 1);
        method_25294(x + 1, y + 1, x + 15, y + 15, 0xFF000000 | rgb);
    }

    /** Device space: the scissor clip; user space: GUI scale times the pose. */
    private void prepare() {
        graphics.setTransform(new AffineTransform());
        graphics.setClip(scissors.peek());
        AffineTransform transform = AffineTransform.getScaleInstance(scale, scale);
        transform.concatenate(new AffineTransform(pose.m00(), pose.m01(), pose.m10(), pose.m11(), pose.m20(), pose.m21()));
        graphics.setTransform(transform);
    }

    private static BufferedImage tint(BufferedImage source, int color) {
        BufferedImage out = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int p = source.getRGB(x, y), c = 0;
                for (int shift = 0; shift < 32; shift += 8) c |= ((p >>> shift & 0xFF) * (color >>> shift & 0xFF) / 255) << shift;
                out.setRGB(x, y, c);
            }
        }
        return out;
    }

    private static int clamp(int value, int max) { return Math.max(0, Math.min(max, value)); }
}
