// Stand-in for Minecraft's VertexConsumerProvider (class_4597): one counting consumer per render layer.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_4597 {
    private final Map<class_1921, class_4588> buffers = new LinkedHashMap<>();

    public class_4588 getBuffer(class_1921 layer) { return buffers.computeIfAbsent(layer, l -> new class_4588()); }

    /** Host: quads emitted into all layers (four vertices each). */
    public long quads() {
        return buffers.values().stream().mapToLong(class_4588::vertices).sum() / 4;
    }
}
