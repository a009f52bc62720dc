// Stand-in for Minecraft's ClientPlayerEntity (class_746): position, rotation, death, abilities, raycast and its network handler.
package net.minecraft;

public class class_746 {
    private static final float DEG = (float) (Math.PI / 180.0);
    public final class_634 field_3944;
    private final class_1656 abilities = new class_1656();
    private double x;
    private double y;
    private double z;
    private float yaw;
    private float pitch;
    private boolean dead;

    public class_746(class_634 networkHandler, double x, double y, double z, float yaw, float pitch) {
        this.field_3944 = networkHandler;
        method_5814(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_23317() { return x; }

    public double method_23321() { return z; }

    public int method_31477() { return (int) Math.floor(x); }

    public int method_31478() { return (int) Math.floor(y); }

    public int method_31479() { return (int) Math.floor(z); }

    public class_2338 method_24515() { return new class_2338(method_31477(), method_31478(), method_31479()); }

    public float method_36454() { return yaw; }

    public float method_36455() { return pitch; }

    public void method_36456(float yaw) { this.yaw = yaw; }

    public void method_36457(float pitch) { this.pitch = pitch; }

    public boolean method_29504() { return dead; }

    /** Host: the player dies (true) or respawns (false). */
    public void setDead(boolean dead) { this.dead = dead; }

    public class_1656 method_31549() { return abilities; }

    /** Would send the abilities to the server; the stand-in's server shares the client's state. */
    public void method_7355() {
    }

    /** Yaw 0 faces south (+Z), 90 west. */
    public class_2350 method_5735() {
        return class_2350.method_10139((int) Math.floor(yaw / 90.0 + 0.5) & 3);
    }

    /**
     * Fixed eye height 1.62, unlike Minecraft, where sneaking or swimming lowers it.
     */
    public class_243 method_5836(float tickDelta) { return new class_243(x, y + 1.62, z); }

    public class_243 method_5828(float tickDelta) {
        float cosPitch = (float) Math.cos(pitch * DEG);
        return new class_243(-Math.sin(yaw * DEG) * cosPitch, -Math.sin(pitch * DEG), Math.cos(yaw * DEG) * cosPitch);
    }

    /** Walks the block grid from the eye along the look vector; fluids are passed through unless asked for. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_1937 world = class_310.method_1551().field_1687;
        class_243 eye = method_5836(tickDelta), look = method_5828(tickDelta);
        double[] origin = {eye.field_1352, eye.field_1351, eye.field_1350}, dir = {look.field_1352, look.field_1351, look.field_1350};
        int[] block = new int[3], step = new int[3];
        double[] next = new double[3], delta = new double[3];
        for (int a = 0; a < 3; a++) {
            block[a] = (int) Math.floor(origin[a]);
            step[a] = dir[a] > 0 ? 1 : dir[a] < 0 ? -1 : 0;
            delta[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : Math.abs(1 / dir[a]);
            double edge = step[a] > 0 ? block[a] + 1 - origin[a] : origin[a] - block[a];
            next[a] = step[a] == 0 ? Double.POSITIVE_INFINITY : edge * delta[a];
        }
        class_2350 side = class_2350.field_11036;
        double t = 0;
        while (t <= maxDistance) {
            class_2338 pos = new class_2338(block[0], block[1], block[2]);
            class_2680 state = world == null ? null : world.method_8320(pos);
            if (state != null && !state.method_26215() && (includeFluids || !state.isFluid())) {
                return new class_3965(new class_243(origin[0] + dir[0] * t, origin[1] + dir[1] * t, origin[2] + dir[2] * t), side, pos, false);
            }
            int a = next[0] < next[1] ? (next[0] < next[2] ? 0 : 2) : (next[1] < next[2] ? 1 : 2);
            t = next[a];
            next[a] += delta[a];
            block[a] += step[a];
            side = a == 0 ? (step[a] > 0 ? class_2350.field_11039 : class_2350.field_11034)
                    : a == 1 ? (step[a] > 0 ? class_2350.field_11033 : class_2350.field_11036)
                    : (step[a] > 0 ? class_2350.field_11043 : class_2350.field_11035);
        }
        // A miss reports the last boundary crossed; Minecraft derives the miss side from the ray
        // direction.
        class_243 end = new class_243(origin[0] + dir[0] * maxDistance, origin[1] + dir[1] * maxDistance, origin[2] + dir[2] * maxDistance);
        class_2338 endPos = new class_2338((int) Math.floor(end.field_1352), (int) Math.floor(end.field_1351), (int) Math.floor(end.field_1350));
        return new class_3965(end, side, endPos, true);
    }
}
