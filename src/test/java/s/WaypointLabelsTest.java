package s;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import net.minecraft.class_243;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The player stands at 0.5, 65, 0.5 looking south (+Z), eyes at 66.62. */
class WaypointLabelsTest {
    static final Host HOST = TestHost.HOST;

    @BeforeEach
    void join() {
        // Each test joins afresh with an empty list and both label toggles on.
        HOST.join(Host.world().anarchy(101).seed(1).at(0.5, 0.5));
        VelterenMod.instance.waypoints.clear();
        VelterenMod.instance.showWaypoints = VelterenMod.instance.showDistance = true;
        // This is reset because one test sets it to true.
        HOST.client().field_1690.field_1842 = false;
    }

    static Waypoint add(String name, int x, int y, int z) {
        Waypoint waypoint = Waypoint.create(name, x, y, z, 0xFF39FF5A, null);
        VelterenMod.instance.waypoints.add(waypoint);
        return waypoint;
    }

    @Test
    void aFrameLabelsEachShownWaypointOfThisWorldInViewWithItsDistance() {
        add("Ферма", 0, 65, 10);
        add("Скрытая", 2, 65, 10).hidden = true;
        add("Сзади", 0, 65, -10);
        add("В аду", 0, 65, 12).dimension = "minecraft:the_nether";
        add("Смерть 12:00", -2, 65, 10).label = "Смерть";
        // Hidden, behind-the-camera and other-dimension points get no label. A set label replaces
        // the name, and each distance is its own text.
        assertEquals(List.of("Ферма", " 10м", "Смерть", " 10м"), Shown.hudLines());
    }

    @Test
    void theTogglesAndAHiddenHudTakeLabelsAway() {
        add("Ферма", 0, 65, 10);
        VelterenMod.instance.showDistance = false;
        assertEquals(List.of("Ферма"), Shown.hudLines());
        VelterenMod.instance.showWaypoints = false;
        assertEquals(List.of(), Shown.hudLines());
        VelterenMod.instance.showWaypoints = true;
        HOST.client().field_1690.field_1842 = true;
        assertEquals(List.of(), Shown.hudLines());
    }

    @Test
    void labelsShrinkAndFadeBetween24And300Blocks() {
        add("Рядом", 0, 66, 20);
        add("Далеко", 0, 66, 400);
        List<Shown.Text> texts = Shown.hud();
        // Index 2 is used because each label is followed by its distance text.
        Shown.Text near = texts.get(0), far = texts.get(2);
        // At 20 blocks the alpha is 255; at 400 blocks, past 300, it is 128 and the scale is three
        // quarters of the near one.
        assertEquals("Далеко 255 128", far.text() + " " + near.alpha() + " " + far.alpha());
        assertEquals(0.75f, far.scale() / near.scale(), 1e-4f);
    }

    @Test
    void aSurfaceWaypointFollowsTheLoadedSurfaceHeight() {
        Waypoint surface = add("Поверхность", 0, 0, 10);
        surface.onSurface = true;
        class_243 eyes = HOST.client().field_1724.method_5836(1f);
        // The label sits half a block above the top of the highest block: 65 + 0.5 here, then 71 +
        // 0.5 once stone sits at 70.
        assertEquals(65.5, surface.renderY(eyes));
        HOST.setBlock(0, 70, 10, "minecraft:stone");
        assertEquals(71.5, surface.renderY(eyes));
        surface.z = 1000; // not loaded: level with the camera
        assertEquals(eyes.field_1351, surface.renderY(eyes));
    }
}
