// Stand-in for Minecraft's TextureManager (class_1060): registered textures by id, else PNGs from the classpath under assets/<namespace>/<path>.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

public class class_1060 {
    private final Map<class_2960, class_1043> textures = new ConcurrentHashMap<>();

    public void method_4616(class_2960 id, class_1043 texture) { textures.put(id, texture); }

    public void method_4615(class_2960 id) { textures.remove(id); }

    /** The texture's pixels; a missing texture is the game's magenta and black checkerboard. */
    BufferedImage image(class_2960 id) {
        class_1043 texture = textures.computeIfAbsent(id, key -> new class_1043(key::toString, new class_1011(load(key))));
        return texture.image.image;
    }

    private static BufferedImage load(class_2960 id) {
        // Only the classpath is read, not resource packs as in the game's resource manager.
        try (InputStream in = class_1060.class.getResourceAsStream("/assets/" + id.method_12836() + "/" + id.method_12832())) {
            BufferedImage read = in == null ? null : ImageIO.read(in);
            if (read != null) {
                BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
                argb.getGraphics().drawImage(read, 0, 0, null);
                return argb;
            }
        } catch (IOException ignored) {
            // falls through to the missing texture
        }
        BufferedImage missing = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 16; y++) for (int x = 0; x < 16; x++) missing.setRGB(x, y, ((x < 8) ^ (y < 8)) ? 0xFFF800F8 : 0xFF000000);
        return missing;
    }
}
