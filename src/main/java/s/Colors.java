/*
 * Holds the ARGB color constants and a seven-entry palette used by the drawing code. It also
 * provides withAlpha, which scales a color's existing alpha byte and keeps its red, green and blue
 * bits.
 */
package s;

public final class Colors {

    public static final int BACKGROUND = 0xFF0A0C0B;
    public static final int SURFACE = 0xFF111413;
    public static final int SURFACE_HOVER = 0xFF171B19;
    public static final int FIELD = 0xFF070908;
    public static final int OUTLINE = 0x14FFFFFF;
    public static final int OUTLINE_STRONG = 0x24FFFFFF;
    public static final int DOCK = 0xEB0A0C0B;
    public static final int SCRIM = 0x8C050706;
    public static final int TEXT = 0xFFF1F4F2;
    public static final int TEXT_MUTED = 0xFF8E9691;
    public static final int TEXT_DIM = 0xFF59615C;
    public static final int ACCENT = 0xFF39FF5A;
    public static final int COLOR_13 = 0xFF7DFF92;
    public static final int ON_ACCENT = 0xFF04140A;
    public static final int DANGER = 0xFFFF4D5E;
    public static final int SUCCESS = 0xFF34D399;
    public static final int TELEGRAM = 0xFF2AABEE;
    public static final int COLOR_18 = 0xFF111413;
    public static final int TRACK = 0xFF26292F;

    /**
     * ACCENT and DANGER are reused here so the palette stays in step with those constants.
     */
    public static final int[] PALETTE = {
            ACCENT,
            0xFF5B8CFF,
            DANGER,
            0xFFF5A524,
            0xFFF2C14E,
            0xFFB06CFF,
            0xFFEEF3FC
    };

    private Colors() {
    }

    /**
     * Multiplies the current alpha byte by alpha clamped to 0..1 and rounds the result. For
     * example, 0xB4101114 at 0.5 gives 180 × 0.5 = 90, so 0x5A101114, and an opaque color ends
     * with an alpha of round(255 × alpha).
     */
    public static int withAlpha(int argb, float alpha) {
        return Math.round(((argb >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, alpha))) << 24 | (argb & 0xFFFFFF);
    }
}
