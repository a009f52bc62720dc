// Stand-in for Minecraft's TextRenderer (class_327): an AWT sans-serif font about 9 GUI pixels high; widths match what DrawContext paints.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    static final FontRenderContext FRC = new FontRenderContext(null, true, true);
    final Font font = new Font(Font.SANS_SERIF, Font.PLAIN, 1).deriveFont(8f);
    final float ascent = font.getLineMetrics("Ag", FRC).getAscent();

    /**
     * Widths come from an AWT font, not the game's glyph widths.
     */
    public int method_1727(String text) {
        return text.isEmpty() ? 0 : (int) Math.ceil(font.getStringBounds(text, FRC).getWidth());
    }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    /** The longest start of the text that fits into the width. */
    public String method_27523(String text, int maxWidth) {
        int end = text.length();
        while (end > 0 && method_1727(text.substring(0, end)) > maxWidth) end = text.offsetByCodePoints(end, -1);
        return text.substring(0, end);
    }
}
