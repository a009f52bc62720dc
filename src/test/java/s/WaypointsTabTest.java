package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static s.MenuScreen.Tab.WAYPOINTS;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** The waypoints tab, in menu units: "+" at 356,94, search 176,94, first row 200,152; editor name 700,96, X/Y 513/700,174, "Удалить" 472,502, "Сохранить" 752,502. */
class WaypointsTabTest {
    static final Host HOST = TestHost.HOST;

    @BeforeEach
    void clear() {
        VelterenMod.instance.waypoints.clear();
    }

    static void erase(int chars) {
        for (int i = 0; i < chars; i++) HOST.press(GLFW.GLFW_KEY_BACKSPACE);
    }

    @Test
    void plusAddsAWaypointAtThePlayerThatTheEditorSavesAndDeletes() {
        HOST.join(Host.world().anarchy(101).seed(1).at(10, 20));
        Shown.tab(WAYPOINTS);
        assertTrue(Shown.inMenu("Меток пока нет."));
        TestHost.clickMenu(356, 94);
        Waypoint added = VelterenMod.instance.waypoints.get(0);
        // The waypoint is added at the player's block, 10 65 20, with a numbered default name.
        assertEquals("Метка 1 at 10 65 20", added.name + " at " + added.x + " " + added.y + " " + added.z);
        TestHost.clickMenu(700, 96); // the editor opened on it
        // Seven characters: the default name "Метка 1".
        erase(7);
        HOST.type("Дом");
        TestHost.clickMenu(700, 174);
        // Y held "65", two characters.
        erase(2); // no Y: on the surface
        HOST.press(GLFW.GLFW_KEY_ENTER);
        // A surface waypoint lists only X / Z.
        assertTrue(Shown.menu().containsAll(Set.of("Дом", "10 / 20")));
        // This is loaded from disk, showing that Enter saved the change.
        Waypoint saved = StreakConfig.load().waypoints.get(0);
        assertEquals("Дом", saved.name);
        assertTrue(saved.onSurface);
        TestHost.clickMenu(472, 502);
        // Deleting saves too.
        assertEquals(List.of(), StreakConfig.load().waypoints);
    }

    @Test
    void theTabListsOnlyThisWorldsWaypointsAndSearchesThemByName() {
        // One waypoint is added while joined to each of three other worlds: another dimension,
        // another seed and another address.
        for (Host.World other : List.of(Host.world().anarchy(101).seed(1).dimension("the_nether"),
                Host.world().anarchy(101).seed(2), Host.world().address("other.example").seed(1))) {
            HOST.join(other);
            VelterenMod.instance.waypoints.add(Waypoint.create("Чужая", 0, 64, 0, 0, null));
        }
        HOST.join(Host.world().anarchy(101).seed(1).at(10.5, 20.5));
        VelterenMod.instance.waypoints.add(Waypoint.create("Дом", 40, 70, 60, 0, null));
        Shown.tab(WAYPOINTS);
        Set<String> shown = Shown.menu();
        // From 10.5, 20.5 the point lies about 30 east and 40 south, so 50 m south-east.
        assertTrue(shown.containsAll(Set.of("Дом", "40 / 70 / 60", "50 м", "ЮВ")), shown::toString);
        assertFalse(shown.contains("Чужая"));
        TestHost.clickMenu(176, 94);
        // Search ignores case, so "ДО" matches.
        HOST.type("ДО");
        assertTrue(Shown.menu().contains("Дом"));
        erase(2);
        HOST.type("чуж");
        // "Чужая" belongs to other worlds, so the search finds nothing.
        assertTrue(Shown.inMenu("Ничего не найдено."));
    }

    @Test
    void aCoordinateThatIsNotAWholeNumberChangesNothingAndANewNameDropsTheLabel() {
        HOST.join(Host.world().anarchy(101).seed(1));
        Waypoint death = Waypoint.create("Смерть 12:00", 1, 2, 3, 0xFFFF4D5E, Waypoint.DEATH);
        death.label = "Смерть";
        VelterenMod.instance.waypoints.add(death);
        HOST.client().method_1507(new MenuScreen(WAYPOINTS));
        TestHost.clickMenu(200, 152);
        TestHost.clickMenu(513, 174);
        // X now reads "1-", which is not a whole number, so the save below is refused and the new
        // name is not kept either.
        HOST.type("-"); // X "1-"
        TestHost.clickMenu(700, 96);
        // Twelve characters: "Смерть 12:00".
        erase(12);
        HOST.type("Лут");
        HOST.press(GLFW.GLFW_KEY_ENTER);
        assertTrue(Shown.menu().contains("Координаты — целые числа"));
        assertEquals("Смерть 12:00 x=1 Смерть", death.name + " x=" + death.x + " " + death.label);
        TestHost.clickMenu(513, 174);
        // This removes the "-"; the save that follows applies the new name and drops the label.
        erase(1);
        TestHost.clickMenu(752, 502);
        assertEquals("Лут x=1", death.name + " x=" + death.x);
        assertNull(death.label);
    }

    @Test
    void aSavedWaypointWithoutAWorldIsDroppedOnLoad() throws IOException {
        Files.writeString(TestHost.DIR.resolve("config/velteren.json"),
                "{\"waypoints\":[{\"name\":\"Без мира\"},{\"name\":\"Дом\",\"world\":\"play.example.net#1\"}]}");
        // The entry with no world is dropped, and the other one loads.
        assertEquals(List.of("Дом"), StreakConfig.load().waypoints.stream().map(waypoint -> waypoint.name).toList());
        // This writes the live config back over the hand-written file.
        VelterenMod.instance.save();
    }
}
