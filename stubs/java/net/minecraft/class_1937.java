// Stand-in for Minecraft's World (class_1937): flat ground plus placed blocks, a clock, a scoreboard and the biome seed.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1937 {
    public static final class_5321<class_1937> field_25179 = new class_5321<>(class_2960.method_60655("minecraft", "overworld"));
    public static final class_5321<class_1937> field_25180 = new class_5321<>(class_2960.method_60655("minecraft", "the_nether"));
    public static final class_5321<class_1937> field_25181 = new class_5321<>(class_2960.method_60655("minecraft", "the_end"));
    static final int MIN_Y = -64;
    static final int MAX_Y = 319;

    private final class_5321<class_1937> key;
    private final class_4543 biomeAccess;
    private final class_269 scoreboard = new class_269();
    private final int groundY;
    private final class_2680 top;
    private final class_2680 filler;
    private final Map<Long, class_2680> placed = new HashMap<>();
    private long time;

    /** Ground: bedrock at -64, filler up to groundY - 1, the top block at groundY, air above. */
    public class_1937(class_5321<class_1937> key, long seed, int groundY, String topBlock, String fillerBlock) {
        this.key = key;
        this.biomeAccess = new class_4543(seed);
        this.groundY = groundY;
        this.top = class_7923.defaultState(topBlock);
        this.filler = class_7923.defaultState(fillerBlock);
    }

    public long method_75260() { return time; }

    public void setTime(long time) { this.time = time; }

    public class_269 method_8428() { return scoreboard; }

    public class_4543 method_22385() { return biomeAccess; }

    public class_5321<class_1937> method_27983() { return key; }

    /** Loaded: within 12 chunks of the player (or of 0,0 without one) and inside the build height. */
    public boolean method_8477(class_2338 pos) {
        if (pos.method_10264() < MIN_Y || pos.method_10264() > MAX_Y) return false;
        class_746 player = class_310.method_1551().field_1724;
        int cx = player == null ? 0 : player.method_31477() >> 4, cz = player == null ? 0 : player.method_31479() >> 4;
        return Math.abs((pos.method_10263() >> 4) - cx) <= 12 && Math.abs((pos.method_10260() >> 4) - cz) <= 12;
    }

    /** The first air above the highest non-air block of the column. */
    public int method_8624(class_2902.class_2903 type, int x, int z) {
        class_2338.class_2339 pos = new class_2338.class_2339();
        // The heightmap type is ignored, whereas the game keeps separate heightmaps per type that
        // skip different blocks.
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            pos.x = x;
            pos.y = y;
            pos.z = z;
            if (!method_8320(pos).method_26215()) return y + 1;
        }
        return MIN_Y;
    }

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = placed.get(pos.method_10063());
        return state != null ? state : ground(pos.method_10264());
    }

    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // Flags are ignored, so this gives no neighbour updates or client notification, unlike the
        // game.
        if (pos.method_10264() < MIN_Y || pos.method_10264() > MAX_Y || method_8320(pos) == state) return false;
        if (ground(pos.method_10264()) == state) placed.remove(pos.method_10063());
        else placed.put(pos.method_10063(), state);
        return true;
    }

    private class_2680 ground(int y) {
        if (y == MIN_Y) return class_7923.defaultState("bedrock");
        if (y > MIN_Y && y < groundY) return filler;
        return y == groundY ? top : class_7923.defaultState("air");
    }
}
