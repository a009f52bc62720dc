// Stand-in for Minecraft's VertexConsumer (class_4588): counts the vertices it is given; nothing is drawn.
package net.minecraft;

import org.joml.Matrix4f;

public class class_4588 {
    private long vertices;

    public class_4588 method_22918(Matrix4f matrix, float x, float y, float z) {
        vertices++;
        return this;
    }

    /**
     * The color is dropped, unlike Minecraft, which sets it on the vertex.
     */
    public class_4588 method_39415(int argb) { return this; }

    public long vertices() { return vertices; }
}
