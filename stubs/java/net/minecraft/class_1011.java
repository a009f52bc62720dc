// Stand-in for Minecraft's NativeImage (class_1011): an ARGB image in memory.
package net.minecraft;

import java.awt.image.BufferedImage;

public class class_1011 {
    final BufferedImage image;

    /**
     * useStb is ignored here, unlike the game.
     */
    public class_1011(int width, int height, boolean useStb) {
        this.image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    }

    class_1011(BufferedImage image) {
        this.image = image;
    }

    public void method_61941(int x, int y, int argb) { image.setRGB(x, y, argb); }
}
