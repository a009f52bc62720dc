// Stand-in for Minecraft's Direction (class_2350): the six block faces, in the game's order.
package net.minecraft;

public enum class_2350 {
    field_11033(0, -1, 0), // DOWN
    field_11036(0, 1, 0), // UP
    field_11043(0, 0, -1), // NORTH
    field_11035(0, 0, 1), // SOUTH
    field_11039(-1, 0, 0), // WEST
    field_11034(1, 0, 0); // EAST

    private final int dx;
    private final int dy;
    private final int dz;

    class_2350(int dx, int dy, int dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }

    public int method_10148() { return dx; }

    public int method_10164() { return dy; }

    public int method_10165() { return dz; }

    /** North, east, south, west, north; up and down stay. */
    public class_2350 method_10170() {
        return switch (this) {
            case field_11043 -> field_11034;
            case field_11034 -> field_11035;
            case field_11035 -> field_11039;
            case field_11039 -> field_11043;
            // Up and down come back unchanged here, whereas the game's clockwise turn throws
            // IllegalStateException for them.
            default -> this;
        };
    }

    /** Horizontal index 0..3 = south, west, north, east (yaw 0, 90, 180, 270). */
    public static class_2350 method_10139(int index) {
        return new class_2350[] {field_11035, field_11039, field_11043, field_11034}[Math.floorMod(index, 4)];
    }

}
