package s;

import net.fabricmc.fabric.api.client.rendering.v1.world.WorldRenderContext;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;

import org.joml.Matrix4f;

/**
 * Draws the hologram in the world: the visible faces of the selected ghost blocks, translucent
 * green where a block is missing and red where another block is in the way.
 */
public final class HologramRenderer {
    /** Render time and frame count, logged and cleared by DevMode. */
    public static long totalNanos;
    /**
     * frames counts only calls that got past the early return in render, so totalNanos / frames is
     * the average cost of a drawn frame; 6,000,000 ns over 200 frames is 30 µs.
     */
    public static long frames;

    /** Face corners per Direction ordinal (down, up, north, south, west, east), x y z each. */
    private static final float[][] FACES = {
            {0, 0, 0, 1, 0, 0, 1, 0, 1, 0, 0, 1},
            {0, 1, 0, 0, 1, 1, 1, 1, 1, 1, 1, 0},
            {0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0, 0},
            {0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1, 1},
            {0, 0, 0, 0, 0, 1, 0, 1, 1, 0, 1, 0},
            {1, 0, 0, 1, 1, 0, 1, 1, 1, 1, 0, 1}
    };

    private HologramRenderer() {
    }

    /** Called when a new hologram starts, so the counters describe that hologram only. */
    public static void reset() {
        totalNanos = 0L;
        frames = 0L;
    }

    public static void render(WorldRenderContext context) {
        // Returns before the first matrices call and before start is read, so the opening and
        // closing matrices calls always come in pairs and skipped frames add nothing to the
        // counters.
        if (!SchematicHelper.isActiveHere() || SchematicHelper.activeBlocks.isEmpty()) return;
        long start = System.nanoTime();
        class_243 camera = McCompat.cameraPos(class_310.method_1551().field_1773.method_19418());
        class_4587 matrices = context.matrices();
        matrices.method_22903();
        // Vertices below are given in absolute block coordinates, so the negated camera position
        // is applied first to make them camera-relative.
        matrices.method_22904(-camera.field_1352, -camera.field_1351, -camera.field_1350);
        Matrix4f pose = matrices.method_23760().method_23761();
        // One buffer per frame takes every visible face of every block, four vertices per face.
        class_4588 buffer = context.consumers().getBuffer(class_1921.method_49042());
        for (SchematicHelper.GhostBlock block : SchematicHelper.activeBlocks) {
            // A block finished since the last selection is no longer drawn.
            if (block.status == SchematicHelper.Status.CORRECT) continue;
            // Wrong blocks draw in DANGER and missing ones in ACCENT, both at 0.35 alpha so the
            // real world stays visible through them.
            int color = Colors.withAlpha(block.status == SchematicHelper.Status.WRONG ? Colors.DANGER : Colors.ACCENT, 0.35f);
            for (int face = 0; face < FACES.length; face++) {
                // Bit n of faces enables the FACES row with ordinal n; a block whose faces is 0
                // adds no vertices.
                if ((block.faces & 1 << face) == 0) continue;
                float[] corners = FACES[face];
                // Each row holds four corners as x, y, z triples, so i steps 0, 3, 6, 9; the 0 or
                // 1 offsets are added to the block's integer position.
                for (int i = 0; i < 12; i += 3) {
                    buffer.method_22918(pose, block.pos.method_10263() + corners[i],
                            block.pos.method_10264() + corners[i + 1], block.pos.method_10260() + corners[i + 2])
                            .method_39415(color);
                }
            }
        }
        matrices.method_22909();
        // Counted only after the matrices are restored, so a frame is recorded only once it fully
        // ran.
        frames++;
        totalNanos += System.nanoTime() - start;
    }
}
