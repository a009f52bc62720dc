package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

import standin.Host;

/** Job 6 with VELTEREN_DEMO set: chips, search, waypoints, card, "Убрать метки", radar range. */
class LocatorDemoTest {
    private static final Host HOST = TestHost.HOST;
    /** Menu units: the right column starts at x 584 and is 392 wide; the card's top is at y 68. */
    private static final float SEARCH_X = 780, SEARCH_Y = 478, AGAIN_X = 688, COPY_X = 871, CARD_BUTTON_Y = 256;

    @Test
    void chipsChooseWhatToSearchAndHitsBecomeWaypointsShownOnTheCard() throws Exception {
        HOST.join(Host.world().anarchy(101).seed(1).at(-300.5, -500.5));
        List<Waypoint> waypoints = VelterenMod.instance.waypoints;
        Waypoint earlier = Waypoint.create("Деревня 9", 0, 70, 0, 0, "VILLAGE");
        Waypoint elsewhere = Waypoint.create("Деревня 1", 0, 70, 0, 0, "VILLAGE");
        elsewhere.world = "other.example.net#1";
        waypoints.addAll(List.of(earlier, elsewhere));

        TestHost.openMenu();
        // With no chip chosen the button does nothing and the waypoints stay.
        TestHost.clickMenu(SEARCH_X, SEARCH_Y); // "Выбери, что искать" is disabled
        HOST.tick(2);
        assertEquals(List.of(earlier, elsewhere), waypoints);
        clickChip(StructureType.VILLAGE);
        clickChip(StructureType.MINESHAFT);
        TestHost.clickMenu(SEARCH_X, SEARCH_Y);
        // A search replaces this world's locator waypoints, so losing the earlier village marks it
        // done.
        TestHost.await(() -> !waypoints.contains(earlier));

        List<Waypoint> here = waypoints.stream().filter(Waypoint::isCurrent).toList();
        assertEquals(List.of("Деревня 1", "Деревня 2", "Деревня 3", "Деревня 4", "Деревня 5",
                "Шахта 1", "Шахта 2", "Шахта 3", "Шахта 4", "Шахта 5"), here.stream().map(w -> w.name).toList());
        // Labels are shortened: "Деревня" to "Дер", "Шахта" kept.
        assertEquals(List.of("Дер 1", "Шахта 5"), List.of(here.get(0).label, here.get(9).label));
        assertTrue(waypoints.contains(elsewhere), "another world's waypoints stay");
        assertTrue(HOST.log().contains("[sound] minecraft:block.note_block.pling"));
        assertTrue(Files.readString(TestHost.DIR.resolve("config/velteren.json")).contains("Шахта 5"), "saved");

        double px = HOST.client().field_1724.method_23317(), pz = HOST.client().field_1724.method_23321();
        // The card shows the hit nearest the player, measured from block centres (+0.5).
        Waypoint nearest = here.stream().min(Comparator.comparingDouble(w -> Math.hypot(w.x + 0.5 - px, w.z + 0.5 - pz))).get();
        TestHost.clickMenu(COPY_X, CARD_BUTTON_Y); // "Координаты"
        assertEquals("[clipboard] " + nearest.x + " " + nearest.y + " " + nearest.z, HOST.log().get(HOST.log().size() - 1));

        TestHost.clickMenu(AGAIN_X, CARD_BUTTON_Y); // "Искать снова" replaces this world's locator waypoints
        HOST.tick(2);
        // Ten new hits plus the other world's one: 11.
        assertEquals(11, waypoints.size());
        float clear = SmoothDraw.textWidth("Убрать метки", 12.5F, SmoothDraw.FontStyle.REGULAR);
        // The link is right-aligned at 976 (584 + 392); the click hits its middle. Only this
        // world's waypoints go.
        TestHost.clickMenu(976 - clear / 2, 317);
        assertEquals(List.of(elsewhere), waypoints);

        float range600 = SmoothDraw.textWidth("600 м", 12F, SmoothDraw.FontStyle.REGULAR) + 20;
        // The "600 м" button ends at x 538 and is its text plus 20 wide.
        TestHost.clickMenu(538 - range600 / 2, 508);
        // The saved types keep the order the chips were clicked.
        HOST.press(GLFW.GLFW_KEY_K); // closes the menu, which saves
        JsonObject saved = JsonParser.parseString(Files.readString(TestHost.DIR.resolve("config/velteren.json"))).getAsJsonObject();
        assertEquals(600, saved.get("radarRange").getAsInt());
        assertEquals("[\"VILLAGE\",\"MINESHAFT\"]", saved.get("locatorTypes").toString());
    }

    private static void clickChip(StructureType target) {
        // Chips start at x 584, each 42 plus its label wide and 6 apart; the click hits the
        // target's centre.
        float x = 584;
        for (StructureType type : StructureType.values()) {
            float width = 42 + SmoothDraw.textWidth(type.plural, 12.5F, SmoothDraw.FontStyle.REGULAR);
            if (type == target) TestHost.clickMenu(x + width / 2, 37);
            x += width + 6;
        }
    }
}
