// Stand-in for Minecraft's Camera (class_4184): at the player's eye, turned by the player's yaw and pitch.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
    private static final float DEG = (float) (Math.PI / 180.0);
    private final class_310 client;

    class_4184(class_310 client) {
        this.client = client;
    }

    /**
     * Here a player is enough; the game's camera is ready only after its first update.
     */
    public boolean method_19332() { return client.field_1724 != null; }

    public class_243 method_71156() {
        return client.field_1724 == null ? new class_243(0, 0, 0) : client.field_1724.method_5836(1f);
    }

    public Quaternionf method_23767() {
        class_746 player = client.field_1724;
        float yaw = player == null ? 0 : player.method_36454(), pitch = player == null ? 0 : player.method_36455();
        return new Quaternionf().rotationYXZ((float) Math.PI - yaw * DEG, -pitch * DEG, 0);
    }
}
