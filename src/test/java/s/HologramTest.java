package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.LinkedHashMap;

import net.minecraft.class_2338;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** The player stands at 0.5, 65, 0.5 looking south; a pinned hologram starts three blocks ahead. */
class HologramTest {
    static final Host HOST = TestHost.HOST;
    static final String PLACED = "Стрелки — сдвиг · Page Up/Page Down — высота · R — повернуть · G — переставить";

    @BeforeEach
    void join() {
        HOST.join(Host.world().anarchy(101).seed(1).at(0.5, 0.5));
        SchematicHelper.reset();
    }

    static StructureTemplate blazeLite() throws IOException {
        try (var in = new InputStreamReader(HologramTest.class.getResourceAsStream("/standin/farms/blaze-lite.json"), StandardCharsets.UTF_8)) {
            return StructureTemplate.load(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    /**
     * The tick applies the key before anything is checked.
     */
    static void press(int key) {
        HOST.press(key);
        HOST.tick(1);
    }

    /**
     * Sets one layer's ghost blocks in the world with their exact states, as if built.
     */
    static void build(int layer) {
        for (SchematicHelper.GhostBlock block : SchematicHelper.blocks) {
            if (block.layer == layer) HOST.setBlock(block.pos.method_10263(), block.pos.method_10264(), block.pos.method_10260(), block.state.toString());
        }
    }

    /**
     * Keyed by position in list order, with state and status side by side.
     */
    static Map<String, String> ghosts() {
        Map<String, String> byPosition = new LinkedHashMap<>();
        for (SchematicHelper.GhostBlock block : SchematicHelper.blocks) byPosition.put(block.pos.toString(), block.state + " " + block.status);
        return byPosition;
    }

    @Test
    void placedWithTheGrabKeyItFollowsTheWorldLayerByLayerOnTheHud() throws IOException {
        SchematicHelper.start(blazeLite());
        HOST.tick(1);
        HOST.renderFrame();
        assertEquals(49, HOST.worldQuads(), "25 tops, 20 outer sides, 4 sides facing the chest");
        assertEquals(1, HologramRenderer.frames);
        // Before building: 0% and all 25 blocks of layer 1 left.
        assertEquals(List.of("Ифриты · бичка  0%", "слой 1 из 4 · осталось 25",
                "ПКМ или G — поставить · R — повернуть · M — отразить · Page Up/Page Down — выше/ниже"), Shown.hudLines());
        press(GLFW.GLFW_KEY_G);
        build(0);
        // A stray block in layer 2's footprint, counted as one in the way.
        HOST.setBlock(-2, 66, 3, "minecraft:stone");
        // 25 of 91 blocks built gives 27%.
        HOST.tick(2); // the next layer is selected on the first tick
        assertEquals(List.of("Ифриты · бичка  27%", "слой 2 из 4 · осталось 24 · мешают 1", PLACED), Shown.hudLines());
    }

    @Test
    void theHudCountsTheNewSpotRightAfterTheHologramMoves() throws IOException {
        SchematicHelper.start(blazeLite());
        HOST.tick(1);
        press(GLFW.GLFW_KEY_R);
        assertEquals("слой 1 из 4 · осталось 25", Shown.hudLines().get(1));
    }

    @Test
    void pinnedItFollowsTheViewAndTurnsWhilePlacedItSlidesWithTheArrows() throws IOException {
        SchematicHelper.start(blazeLite());
        // Pinned three blocks ahead of a player facing south: z 0.5 gives 3, and x -2 starts the
        // five-wide farm.
        assertEquals(new class_2338(-2, 65, 3), SchematicHelper.origin);
        HOST.turnPlayer(90, 0); // west: a quarter turn, still three blocks ahead
        HOST.tick(1);
        // Facing west the farm turns a quarter and moves to stay ahead.
        assertEquals(List.of(new class_2338(-3, 65, -2), 1), List.of(SchematicHelper.origin, SchematicHelper.rotation));
        HOST.turnPlayer(0, 0);
        // Facing south again the view's turn is gone; R adds one, and Page Up lifts y to 66.
        press(GLFW.GLFW_KEY_UP); // no slide while pinned
        press(GLFW.GLFW_KEY_PAGE_UP);
        press(GLFW.GLFW_KEY_R);
        assertEquals(List.of(new class_2338(2, 66, 3), 1), List.of(SchematicHelper.origin, SchematicHelper.rotation));
        press(GLFW.GLFW_KEY_G);
        long placedAt = HOST.client().field_1687.method_75260();
        // A right click counts as placing for four ticks after, not five.
        assertTrue(SchematicHelper.isRecent(placedAt + 4) && !SchematicHelper.isRecent(placedAt + 5), "right click is taken just after placing only");
        press(GLFW.GLFW_KEY_UP);
        // From 2, 66, 3: Up adds one to z, Right takes one from x, Page Down drops y: 1, 65, 4.
        press(GLFW.GLFW_KEY_RIGHT); // the player's right, looking south, is west
        press(GLFW.GLFW_KEY_PAGE_DOWN);
        assertEquals(new class_2338(1, 65, 4), SchematicHelper.origin);
        HOST.turnPlayer(180, 0);
        HOST.tick(1);
        assertEquals(new class_2338(1, 65, 4), SchematicHelper.origin, "placed, it stays");
        // Picked up it is pinned and paused again, ahead of a player facing north.
        press(GLFW.GLFW_KEY_G); // picked up: three blocks north, with the turn and height set while pinned
        assertTrue(SchematicHelper.paused);
        assertEquals(new class_2338(-2, 66, -3), SchematicHelper.origin);
    }

    @Test
    void rotationAndMirrorMoveBlocksAndTurnTheirStates() {
        SchematicHelper.start(StructureTemplateTest.farm(new int[] {2, 1, 1}, List.of("minecraft:stone", "minecraft:stone_stairs[facing=east]"), 1, 2));
        press(GLFW.GLFW_KEY_G);
        press(GLFW.GLFW_KEY_R);
        // After a quarter turn the pair runs along z and east-facing stairs face south; unset
        // properties take their defaults.
        assertEquals(Map.of("[0, 65, 3]", "minecraft:stone MISSING",
                "[0, 65, 4]", "minecraft:stone_stairs[facing=south,half=bottom,shape=straight,waterlogged=false] MISSING"), ghosts());
        press(GLFW.GLFW_KEY_M);
        // Mirroring swaps the two blocks and turns the stairs north.
        assertEquals(Map.of("[0, 65, 3]", "minecraft:stone_stairs[facing=north,half=bottom,shape=straight,waterlogged=false] MISSING",
                "[0, 65, 4]", "minecraft:stone MISSING"), ghosts());
    }

    @Test
    void aBlockMatchesByItsBlockAndItsShapingPropertiesOnly() {
        SchematicHelper.start(StructureTemplateTest.farm(new int[] {5, 1, 1}, List.of("minecraft:stone_stairs[facing=east]",
                "minecraft:smooth_stone_slab", "minecraft:chest"), 1, 1, 2, 3, 3));
        press(GLFW.GLFW_KEY_G); // x -2 .. 2 at z 3
        HOST.setBlock(-2, 65, 3, "minecraft:stone_stairs[facing=east,shape=outer_left,waterlogged=true]");
        HOST.setBlock(-1, 65, 3, "minecraft:stone_stairs[facing=north]");
        HOST.setBlock(0, 65, 3, "minecraft:smooth_stone_slab[type=top]");
        HOST.setBlock(1, 65, 3, "minecraft:chest[type=left]");
        HOST.tick(1);
        // Facing and slab type count; stair shape, waterlogged and chest type do not. The fifth
        // spot is empty.
        assertEquals(List.of("CORRECT", "WRONG", "WRONG", "CORRECT", "MISSING"),
                ghosts().values().stream().map(ghost -> ghost.substring(ghost.lastIndexOf(' ') + 1)).toList());
    }

    @Test
    void emptyLayersAreSkippedABrokenLayerComesBackAndTheLastOneEndsIt() {
        // Three layers of one column with nothing in the middle one.
        SchematicHelper.start(StructureTemplateTest.farm(new int[] {1, 3, 1}, List.of("minecraft:stone"), 1, 0, 1));
        press(GLFW.GLFW_KEY_G);
        build(0);
        HOST.tick(1);
        assertEquals(2, SchematicHelper.currentLayer);
        // Breaking a block of a finished layer sends the count back to layer 0.
        HOST.setBlock(0, 65, 3, "minecraft:air");
        HOST.tick(1);
        assertEquals(0, SchematicHelper.currentLayer);
        build(0);
        build(2);
        HOST.tick(1);
        // Finished: the HUD says so, nothing is drawn and nothing is paused.
        assertEquals("достроено", Shown.hudLines().get(1));
        HOST.renderFrame();
        assertEquals(0, HOST.worldQuads());
        assertFalse(SchematicHelper.paused);
    }
}
