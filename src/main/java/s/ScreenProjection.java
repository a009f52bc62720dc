package s;

import dev.velteren.mixin.GameRendererAccessor;

import net.minecraft.class_1041;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Projects world coordinates to HUD screen coordinates.
 */
public final class ScreenProjection {
	private ScreenProjection() {
	}

	/**
	 * @return {x, y} in HUD pixels, or null if the camera is not ready or the point is behind the camera
	 */
	public static float[] worldToScreen(double x, double y, double z, float tickDelta) {
		final class_310 client = class_310.method_1551();
		final class_4184 camera = client.field_1773.method_19418();
		if (!camera.method_19332()) {
			return null;
		}
		final float fov = ((GameRendererAccessor) client.field_1773).velteren$getFov(camera, tickDelta, true);
		final Matrix4f projection = client.field_1773.method_22973(fov);
		final class_243 cameraPos = McCompat.cameraPos(camera);
		final Vector3f relative = new Vector3f(
			(float) (x - cameraPos.field_1352),
			(float) (y - cameraPos.field_1351),
			(float) (z - cameraPos.field_1350)
		);
		// The conjugate of the camera rotation is its inverse, turning the world offset into view
		// space.
		camera.method_23767().conjugate(new Quaternionf()).transform(relative);
		final Vector4f clip = projection.transform(new Vector4f(relative, 1.0F));
		// A clip w at or below 0.05 means the point is behind or nearly on the camera plane, where
		// dividing by w would flip or blow up the result, so null is returned instead.
		if (clip.w <= 0.05F) {
			return null;
		}
		final float ndcX = clip.x / clip.w;
		final float ndcY = clip.y / clip.w;
		final class_1041 window = client.method_22683();
		final float screenX = (ndcX * 0.5F + 0.5F) * window.method_4486();
		// NDC y points up but HUD y points down, so ndcY 1 maps to 0 and ndcY -1 to the full
		// scaled height.
		final float screenY = (0.5F - ndcY * 0.5F) * window.method_4502();
		return new float[] {screenX, screenY};
	}
}
