package s;

import net.minecraft.class_156;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_4184;

/**
 * Обёртки над вызовами Minecraft, зависящими от версии игры.
 */
public final class McCompat {
    private McCompat() {}

    /** Открывает ссылку средствами операционной системы. */
    public static void openUrl(String url) {
        class_156.method_668().method_670(url);
    }

    /** Ключ измерения текущего мира клиента, напр. {@code minecraft:overworld}. */
    public static String dimensionId(class_1937 world) {
        // Returns the dimension registry key's identifier, including the namespace.
        return world.method_27983().method_29177().toString();
    }

    public static class_243 cameraPos(class_4184 camera) {
        // Camera position in world coordinates, which is a separate point from the player's
        // position.
        return camera.method_71156();
    }
}
