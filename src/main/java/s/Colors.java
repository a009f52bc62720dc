package s;

public final class Colors {

    public static final int COLOR_1 = 0xFF0A0C0B;
    public static final int COLOR_2 = 0xFF111413;
    public static final int COLOR_3 = 0xFF171B19;
    public static final int COLOR_4 = 0xFF070908;
    /**
     * Translucent white overlays; the alpha bytes are 0x14 and 0x24.
     */
    public static final int COLOR_5 = 0x14FFFFFF;
    public static final int COLOR_6 = 0x24FFFFFF;
    public static final int COLOR_7 = 0xEB0A0C0B;
    public static final int COLOR_8 = 0x8C050706;
    public static final int COLOR_9 = 0xFFF1F4F2;
    public static final int COLOR_10 = 0xFF8E9691;
    public static final int COLOR_11 = 0xFF59615C;
    public static final int COLOR_12 = 0xFF39FF5A;
    public static final int COLOR_13 = 0xFF7DFF92;
    public static final int COLOR_14 = 0xFF04140A;
    public static final int COLOR_15 = 0xFFFF4D5E;
public static final int COLOR_16 = 0xFF34D399;
public static final int COLOR_17 = 0xFF2AABEE;
public static final int COLOR_18 = 0xFF111413;
public static final int COLOR_19 = 0xFF26292F;

    /**
     * COLOR_12 and COLOR_15 are reused here so the palette stays in step with those constants.
     */
    public static final int[] PALETTE = {
            COLOR_12,
            0xFF5B8CFF,
            COLOR_15,
            0xFFF5A524,
            0xFFF2C14E,
            0xFFB06CFF,
            0xFFEEF3FC
    };

    private Colors() {
    }

    /**
     * Scales the existing alpha rather than replacing it, with alpha clamped to 0..1; the RGB bits
     * are kept. For 0xB4 (180) at 0.5, the result is 90 (0x5A).
     */
    public static int withAlpha(int argb, float alpha) {
        return Math.round(((argb >>> 24) & 0xFF) * Math.max(0f, Math.min(1f, alpha))) << 24 | (argb & 0xFFFFFF);
    }
}
