// Stand-in for Minecraft's GameRenderer (class_757): the camera, the projection matrix and the fov getter Mixin's invoker would expose.
package net.minecraft;

import dev.velteren.mixin.GameRendererAccessor;
import org.joml.Matrix4f;

public class class_757 implements GameRendererAccessor {
    private final class_310 client;
    private final class_4184 camera;

    public class_757(class_310 client) {
        this.client = client;
        this.camera = new class_4184(client);
    }

    public class_4184 method_19418() { return camera; }

    public Matrix4f method_22973(float fovDegrees) {
        class_1041 window = client.method_22683();
        return new Matrix4f().perspective(fovDegrees * (float) (Math.PI / 180.0),
                (float) window.method_4489() / window.method_4506(), 0.05f, 1024f);
    }

    /**
     * Always 70, unlike Minecraft, which starts from the fov option and adjusts it for effects and
     * submersion.
     */
    private float method_3196(class_4184 camera, float tickDelta, boolean changingFov) {
        return 70f;
    }

    @Override public float velteren$getFov(class_4184 camera, float tickDelta, boolean changingFov) {
        return method_3196(camera, tickDelta, changingFov);
    }
}
