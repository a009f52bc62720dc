package s;

import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2415;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_2482;
import net.minecraft.class_2680;
import net.minecraft.class_2769;
import net.minecraft.class_310;
import net.minecraft.class_3965;

/**
 * Live building helper. A schematic is anchored in the world ahead of the
 * player; its blocks are compared against the world a batch per tick, and
 * only the unfinished blocks of the lowest unfinished layer are selected,
 * up to a fixed number of blocks.
 */
public final class SchematicHelper {
    /** Properties that affect block identity for completion checking. */
    private static final Set<String> PROPERTY_NAMES = Set.of(
            "facing", "axis", "half", "face", "rotation", "hinge", "orientation",
            "mode", "delay", "attachment", "hanging"
    );
    /** Range used to aim the helper at a placement spot. */
    private static final double REACH = 32;
    private static final class_2470[] ROTATIONS = {class_2470.field_11467, class_2470.field_11463, class_2470.field_11464, class_2470.field_11465};

    public static StructureTemplate schematic;
    public static class_2338 origin;
    public static int rotation;
    public static boolean mirrored;
    /** While paused the helper follows the player's view. */
    public static boolean paused;
    /** Rotation and height steps applied while paused. */
    private static int extraRotation, heightOffset;

    private static long lastTime = -100L;
    /**
     * True within five game ticks of resuming; the initial -100 keeps it false before any resume.
     */
    public static boolean isRecent(long gameTime) { return gameTime - lastTime < 5; }
    public static List<GhostBlock> blocks = List.of();
    /** Selected unfinished blocks of the current layer. */
    public static List<GhostBlock> activeBlocks = List.of();
    /** Hard cap on selected ghost blocks; keeps large layers cheap. */
    private static final int MAX_RENDERED = 4000;
    // Progress counters.
    public static int currentLayer, layerCount, missingCount, wrongCount;

    private static List<GhostBlock>[] layers = new List[0];
    private static int[] layerRemaining = new int[0];

    /** Caps per-tick work so huge schematics never cause frame spikes. */
    private static final int MAX_UPDATES_PER_TICK = 8000;
    /** How often (in ticks) the selected subset is recomputed while building. */
    private static final int REFRESH_INTERVAL = 10;
    private static final class_2350[] DIRECTIONS = class_2350.values();

    // Ghost blocks by packed position.
    private static Long2ObjectOpenHashMap<GhostBlock> positionMap = new Long2ObjectOpenHashMap<>();

    private static int cursor;
    private static int tickCount;

    // Completion statistics.
    public static long totalNanos;
    public static int correctTotal, missingTotal, wrongTotal;
    /** Per block: {remaining, total}. */
    public static Map<class_2248, int[]> blockCounts = new LinkedHashMap<>();

    /** World key captured when the schematic was started. */
    private static String requiredServerKey;

    private SchematicHelper() {}

    public static boolean isActive() {
        return schematic != null;
    }

    public static void start(StructureTemplate schematic) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        SchematicHelper.schematic = schematic;
        mirrored = false;
        extraRotation = 0;
        heightOffset = 0;
        origin = null;
        // Remembers the world the schematic belongs to.
        requiredServerKey = AnarchyTracker.getServerKey();
        HologramRenderer.reset();
        pause();
    }

    /** Puts the helper into placement mode, where it follows the player's view. */
    public static void pause() {
        paused = true;
        updatePosition();
    }

    /** Fixes the helper at its current spot. */
    public static void resume(long gameTime) {
        paused = false;
        lastTime = gameTime;
    }

    /**
     * Re-anchors the schematic in front of the player, next to the block
     * being looked at or three blocks ahead.
     */
    public static void updatePosition() {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null || schematic == null) return;
        class_2350 facing = client.field_1724.method_5735();
        class_2338 anchor;
        class_239 hit = client.field_1724.method_5745(REACH, 1.0F, false);
        if (hit instanceof class_3965 block && block.method_17783() == class_239.class_240.field_1332) {
            // Uses the block adjacent to the hit face, so the schematic starts in the open space
            // next to the targeted block, not inside it.
            anchor = block.method_17777().method_10093(block.method_17780());
        } else {
            anchor = client.field_1724.method_24515().method_10079(facing, 3);
        }
        // Quarter turns matching the player's facing.
        int rotation = switch (facing) {
            case field_11039 -> 1;
            case field_11043 -> 2;
            case field_11034 -> 3;
            default -> 0;
        };
        // Facing gives a base quarter turn; extraRotation adds the user's turns, wrapped to 0..3
        // so it indexes ROTATIONS.
        rotation = (rotation + extraRotation) % 4;
        int[] first = rotateOffset(0, 0, rotation);
        // Rotating both corners of the footprint gives the bounding box; e.g. a 5x3 footprint at
        // rotation 1 maps (4,2) to (-2,4), so x spans -2..0 and z spans 0..4.
        int[] last = rotateOffset(schematic.sizeX - 1, schematic.sizeZ - 1, rotation);
        int minX = Math.min(first[0], last[0]), maxX = Math.max(first[0], last[0]);
        int minZ = Math.min(first[1], last[1]), maxZ = Math.max(first[1], last[1]);
        // Anchor the rotated bounding box in front of the player.
        int x = switch (facing) {
            case field_11039 -> anchor.method_10263() - (maxX - minX);
            case field_11034 -> anchor.method_10263();
            default -> anchor.method_10263() - (maxX - minX) / 2;
        };
        int z = switch (facing) {
            case field_11039, field_11034 -> anchor.method_10260() - (maxZ - minZ) / 2;
            case field_11043 -> anchor.method_10260() - (maxZ - minZ);
            default -> anchor.method_10260();
        };
        // Subtracting the rotated minimum moves the origin so the box's minimum corner lands at
        // (x, z), whatever the rotation.
        class_2338 position = new class_2338(x - minX, anchor.method_10264() + heightOffset, z - minZ);
        // Rebuilding resets the completion counts, so only do it on change.
        if (position.equals(origin) && rotation == SchematicHelper.rotation) return;
        origin = position;
        SchematicHelper.rotation = rotation;
        rebuild();
    }

    public static void reset() {
        schematic = null;
        paused = false;
        blocks = List.of();
        activeBlocks = List.of();
        layers = new List[0];
        layerRemaining = new int[0];
        layerCount = 0;
        currentLayer = 0;
        positionMap = new Long2ObjectOpenHashMap<>();
        blockCounts = new LinkedHashMap<>();
    }

    public static void shift(int x, int y, int z) {
        if (paused) {
            // While paused only vertical steps are kept; horizontal moves are replaced by
            // following the view in updatePosition.
            heightOffset += y;
            updatePosition();
            return;
        }
        // Once fixed, shifts move the origin directly and rebuild, which resets all progress
        // counts.
        origin = origin.method_10069(x, y, z);
        rebuild();
    }

    public static void rotate() {
        if (paused) {
            extraRotation = (extraRotation + 1) % 4;
            updatePosition();
            return;
        }
        rotation = (rotation + 1) % 4;
        rebuild();
    }

    public static void mirror() {
        mirrored = !mirrored;
        rebuild();
    }

    /**
     * Moves the helper relative to the player. "Forward"/"side" follow the
     * direction the player looks on the horizontal plane, so pitch (e.g.
     * looking straight down while building) never moves the ghost vertically.
     */
    public static void shiftRelative(int forward, int side, int up) {
        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return;
        class_2350 look = client.field_1724.method_5735();
        class_2350 right = look.method_10170();
        int x = look.method_10148() * forward + right.method_10148() * side;
        int z = look.method_10165() * forward + right.method_10165() * side;
        shift(x, up, z);
    }

    public static int getAccuracy() {
        int total = correctTotal + missingTotal + wrongTotal;
        // Integer percentage, rounded down; zero when nothing has been counted yet.
        return total == 0 ? 0 : correctTotal * 100 / total;
    }

    private static void rebuild() {
        List<GhostBlock> list = new ArrayList<>();
        Long2ObjectOpenHashMap<GhostBlock> byPosition = new Long2ObjectOpenHashMap<>();
        Map<class_2248, int[]> counts = new LinkedHashMap<>();
        // One list and counter per Y layer, indexed by the schematic's local y.
        List<GhostBlock>[] perLayer = new List[schematic.sizeY];
        int[] remaining = new int[schematic.sizeY];
        class_2470 spin = ROTATIONS[rotation];
        for (int y = 0; y < schematic.sizeY; y++) {
            perLayer[y] = new ArrayList<>();
            for (int z = 0; z < schematic.sizeZ; z++) {
                for (int x = 0; x < schematic.sizeX; x++) {
                    class_2680 state = schematic.getBlock(x, y, z);
                    if (state == null) continue;
                    // Mirrored along the local X axis, before rotating.
                    int placeX = mirrored ? schematic.sizeX - 1 - x : x;
                    if (mirrored) state = state.method_26185(class_2415.field_11301);
                    int[] pos = rotateOffset(placeX, z, rotation);
                    // The state is rotated by the same quarter turns as the offset, so directional
                    // properties stay aligned with the rotated layout.
                    GhostBlock ghost = new GhostBlock(origin.method_10069(pos[0], y, pos[1]), state.method_26186(spin), y);
                    list.add(ghost);
                    perLayer[y].add(ghost);
                    remaining[y]++;
                    byPosition.put(ghost.pos.method_10063(), ghost);
                    int[] count = counts.computeIfAbsent(ghost.state.method_26204(), k -> new int[2]);
                    count[0]++;
                    count[1]++;
                }
            }
        }
        blocks = list;
        layers = perLayer;
        layerRemaining = remaining;
        layerCount = schematic.sizeY;
        // Set to -1 so the first tick after a rebuild always differs from the computed layer and
        // forces a fresh selection, even when layer zero is the answer.
        currentLayer = -1;
        positionMap = byPosition;
        blockCounts = counts;
        correctTotal = 0;
        wrongTotal = 0;
        // Every ghost block starts as MISSING, so the totals begin with all blocks missing and
        // updateBlock moves them as the world is checked.
        missingTotal = list.size();
        activeBlocks = List.of();
        cursor = 0;
        tickCount = 0;
        // Runs one tick at once so the new placement shows progress without waiting for the next
        // client tick.
        tick();
    }

    public static void tick() {
        class_310 client = class_310.method_1551();
        if (schematic == null || client.field_1687 == null || blocks.isEmpty()) return;
        // Skipped while in another world than the one the schematic was started in.
        if (requiredServerKey != null && !requiredServerKey.equals(AnarchyTracker.getServerKey())) return;
        long start = System.nanoTime();

        // Round-robin so every block gets checked over a few ticks.
        int size = blocks.size();
        // With fewer blocks than the cap, each block is checked exactly once per tick; e.g. 20000
        // blocks at 8000 per tick are all visited every three ticks.
        int budget = Math.min(MAX_UPDATES_PER_TICK, size);
        for (int i = 0; i < budget; i++) {
            updateBlock(client, blocks.get(cursor));
            // The cursor wraps modulo the current list size; rebuild resets it to zero whenever
            // the list is replaced.
            cursor = (cursor + 1) % size;
        }
        // Refresh the tracked blocks every tick for instant feedback.
        // Tracked blocks are re-checked beyond the round-robin pass, so a tracked block may be
        // updated twice in one tick; updateBlock is idempotent for an unchanged world.
        for (GhostBlock block : activeBlocks) {
            updateBlock(client, block);
        }

        // Advance to the first unfinished layer. Recomputing the tracked subset
        // is not free on the client thread, so it is refreshed every few ticks.
        int first = 0;
        while (first < layerCount && layerRemaining[first] == 0) first++;
        // The selection is recomputed immediately when the lowest unfinished layer changes, and
        // otherwise every REFRESH_INTERVAL ticks; tickCount starts at zero after rebuild, so the
        // first tick always selects.
        if (first != currentLayer || tickCount % REFRESH_INTERVAL == 0) {
            currentLayer = first;
            activeBlocks = selectBlocks(client);
        }
        // Counted over the selection as it stands now, so a rebuild or a new layer shows at once.
        int missing = 0, wrong = 0;
        for (GhostBlock block : activeBlocks) {
            if (block.status == Status.MISSING) missing++;
            else if (block.status == Status.WRONG) wrong++;
        }
        missingCount = missing;
        wrongCount = wrong;
        tickCount++;
        totalNanos += System.nanoTime() - start;
    }

    private static void updateBlock(class_310 client, GhostBlock block) {
        Status next;
        // Unloaded chunks count as MISSING rather than WRONG, since the world state there is
        // unknown.
        if (!client.field_1687.method_8477(block.pos)) {
            next = Status.MISSING;
        } else {
            class_2680 current = client.field_1687.method_8320(block.pos);
            if (statesMatch(current, block.state)) {
                next = Status.CORRECT;
            } else if (current.method_26215() || current.method_45474()) {
                next = Status.MISSING;
            } else {
                next = Status.WRONG;
            }
        }
        // Early return keeps the counters consistent: each block is counted under exactly one
        // status, so a transition must subtract from the old bucket and add to the new one exactly
        // once.
        if (next == block.status) return;

        // A layer's remaining count is the number of its blocks not CORRECT; leaving CORRECT adds
        // one back, entering CORRECT removes one. Since every block starts MISSING, this keeps the
        // count between zero and the layer size.
        if (block.status == Status.CORRECT) layerRemaining[block.layer]++;
        if (next == Status.CORRECT) layerRemaining[block.layer]--;
        adjustCount(block.status, -1);
        adjustCount(next, 1);

        // Counts are keyed by the rotated state's block, the same key used in rebuild, so the
        // lookup finds the entry; the null check only guards a block absent from the current map.
        int[] counts = blockCounts.get(block.state.method_26204());
        if (counts != null) {
            if (block.status == Status.CORRECT) counts[0]++;
            if (next == Status.CORRECT) counts[0]--;
        }
        block.status = next;
    }

    private static void adjustCount(Status status, int delta) {
        switch (status) {
            case MISSING -> missingTotal += delta;
            case WRONG -> wrongTotal += delta;
            case CORRECT -> correctTotal += delta;
        }
    }

    /**
     * Collects the unfinished blocks of the current layer and computes their
     * visible faces.
     */
    private static List<GhostBlock> selectBlocks(class_310 client) {
        // Clears the flag on the old selection first, since computeFaces uses it to decide which
        // neighbours hide a face.
        for (GhostBlock block : activeBlocks) block.active = false;
        if (currentLayer >= layerCount) return List.of();
        List<GhostBlock> selected = new ArrayList<>();
        for (GhostBlock block : layers[currentLayer]) {
            if (block.status != Status.CORRECT) {
                selected.add(block);
            }
        }
        // Cap the count to keep large layers smooth, nearest blocks first.
        if (selected.size() > MAX_RENDERED) {
            class_243 camera = McCompat.cameraPos(client.field_1773.method_19418());
            selected.sort(Comparator.comparingDouble(block -> block.pos.method_19770(camera)));
            selected = new ArrayList<>(selected.subList(0, MAX_RENDERED));
        }
        // All flags are set before faces are computed, so a face between two selected blocks is
        // hidden whichever is processed first.
        for (GhostBlock block : selected) block.active = true;
        for (GhostBlock block : selected) {
            block.faces = computeFaces(client, block);
        }
        return selected;
    }

    /**
     * Bit set of the faces not covered by an opaque neighbour, either a block
     * in the world or another selected unfinished ghost block.
     */
    private static int computeFaces(class_310 client, GhostBlock block) {
        int faces = 0;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (class_2350 direction : DIRECTIONS) {
            pos.method_25505(block.pos, direction);
            GhostBlock neighbor = positionMap.get(pos.method_10063());
            // A neighbour ghost only hides a face when it is selected, unfinished and opaque;
            // finished neighbours are covered through the world check instead.
            boolean covered = (neighbor != null && neighbor.active && neighbor.status != Status.CORRECT && neighbor.state.method_26216())
                    || client.field_1687.method_8320(pos).method_26216();
            // Bits are indexed by Direction ordinal, six bits in all, matching the default
            // 0b111111 of a fresh block.
            if (!covered) faces |= 1 << direction.ordinal();
        }
        return faces;
    }

    /** Rotates a horizontal offset by the given number of quarter turns. */
    private static int[] rotateOffset(int x, int z, int rotation) {
        return switch (rotation) {
            // Clockwise-style quarter turns; applying case 1 four times returns (x, z) to itself.
            case 1 -> new int[]{-z, x};
            case 2 -> new int[]{-x, -z};
            case 3 -> new int[]{z, -x};
            default -> new int[]{x, z};
        };
    }

    /** Whether a schematic is loaded for the current world. */
    public static boolean isActiveHere() {
        return schematic != null && (requiredServerKey == null || requiredServerKey.equals(AnarchyTracker.getServerKey()));
    }

    private static boolean statesMatch(class_2680 actual, class_2680 expected) {
        if (actual.method_26204() != expected.method_26204()) return false;
        // Only properties of the expected state are compared, and only those in the functional
        // set; others such as waterlogging are ignored.
        for (class_2769<?> property : expected.method_28501()) {
            String name = property.method_11899();
            boolean functional = PROPERTY_NAMES.contains(name)
                    || (name.equals("type") && expected.method_26204() instanceof class_2482);
            if (!functional) continue;
            if (!expected.method_11654(property).equals(actual.method_11654(property))) return false;
        }
        return true;
    }

    public enum Status {MISSING, WRONG, CORRECT}

    public static final class GhostBlock {
        public final class_2338 pos;
        public final class_2680 state;
        /** Y layer the block belongs to. */
        final int layer;
        /** Completion state compared against the world. */
        public Status status = Status.MISSING;
        /** Bit set of the visible faces. */
        public int faces = 0b111111;
        /** Whether the block is in the current selection. */
        boolean active;

        GhostBlock(class_2338 pos, class_2680 state, int layer) {
            this.pos = pos;
            this.state = state;
            this.layer = layer;
        }
    }
}
