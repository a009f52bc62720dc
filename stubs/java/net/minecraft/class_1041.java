// Stand-in for Minecraft's Window (class_1041): framebuffer size, GUI scale and a dummy non-zero GLFW handle (GLFW is never initialised).
package net.minecraft;

public class class_1041 {
    private final int framebufferWidth;
    private final int framebufferHeight;
    private final int scaleFactor;

    public class_1041(int framebufferWidth, int framebufferHeight, int scaleFactor) {
        this.framebufferWidth = framebufferWidth;
        this.framebufferHeight = framebufferHeight;
        this.scaleFactor = scaleFactor;
    }

    /** Not a window: GLFW answers GLFW_RELEASE for it because GLFW was never initialised; LWJGL only refuses 0. */
    public long method_4490() { return 0x5EED_0001L; }

    public int method_4489() { return framebufferWidth; }

    public int method_4506() { return framebufferHeight; }

    /** Whole GUI scale, as the game has it since 1.21.6. */
    public int method_4495() { return scaleFactor; }

    public int method_4486() { return (framebufferWidth + scaleFactor - 1) / scaleFactor; }

    public int method_4502() { return (framebufferHeight + scaleFactor - 1) / scaleFactor; }
}
