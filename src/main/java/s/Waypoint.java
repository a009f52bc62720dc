package s;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_310;

public class Waypoint {
    public String name;
    public int x;
    public int y;
    public int z;
    public String world;
    public String dimension;
    public int color;
    public String label;
    /**
     * true - only X and Z matter; the height follows the surface.
     */
    public boolean onSurface;
    public String source;
    public boolean hidden;

    /** When the waypoint was created, in epoch milliseconds. */
    public long created;

    public static final String DEATH = "death";
    /** A death waypoint lasts as long as the items dropped there: five minutes, as in the game. */
    private static final long DEATH_LIFETIME_MS = 5 * 60 * 1000L;

    /**
     * The world and dimension are taken at creation time, so isCurrent later compares them with
     * wherever the player is then.
     */
    public static Waypoint create(String name, int x, int y, int z, int color, String source) {
        Waypoint w = new Waypoint();
        w.name = name;
        w.x = x;
        w.y = y;
        w.z = z;
        w.world = AnarchyTracker.getServerKey();
        w.dimension = currentDimension();
        w.color = color;
        w.source = source;
        w.created = System.currentTimeMillis();
        return w;
    }

    /**
     * The Y for rendering: a surface waypoint follows the surface height of the loaded chunk
     * at its coordinates; if the chunk isn't loaded, the camera's Y is used.
     */
    public double renderY(class_243 cameraPos) {
        if (!onSurface) return y + 0.5;
        class_310 client = class_310.method_1551();
        // Only a loaded chunk is queried; otherwise the height would not be meaningful.
        if (client.field_1687 != null && client.field_1687.method_8477(new class_2338(x, 0, z))) {
            return client.field_1687.method_8624(class_2902.class_2903.field_13203, x, z) + 0.5;
        }
        // Falling back to the camera's Y keeps the marker level with the viewer until the chunk
        // loads.
        return cameraPos.field_1351;
    }

    /**
     * The coordinates as text: height is omitted for a surface waypoint.
     */
    public String coordsText() {
        return onSurface ? x + " / " + z : x + " / " + y + " / " + z;
    }

    /**
     * Is the waypoint in the world and dimension the player is in right now.
     */
    public boolean isCurrent() {
        String current = AnarchyTracker.getServerKey();
        // When no level is loaded, currentDimension returns "", so a waypoint only matches if its
        // dimension is also "".
        return current != null && current.equals(world) && currentDimension().equals(dimension);
    }

    private static String currentDimension() {
        class_310 client = class_310.method_1551();
        return client.field_1687 == null ? "" : McCompat.dimensionId(client.field_1687);
    }

    /** A death waypoint expires once the items dropped at that death have despawned. */
    public boolean isExpired() {
        return DEATH.equals(source) && System.currentTimeMillis() - created > DEATH_LIFETIME_MS;
    }
}
