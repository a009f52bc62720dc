package s;

import static org.junit.jupiter.api.Assertions.*;
import static s.MenuScreen.Tab.*;

import dev.velteren.VelterenClient;
import java.nio.file.Files;
import net.minecraft.class_442;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** Jobs 2 and 4: the menu key, the tabs, closing, and the settings column (panel x 584, rows of 58 from y 52). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MenuSettingsTest {
    static final Host HOST = TestHost.HOST;

    /**
     * The three tests run in order in one game: the first leaves Settings as the last tab, which
     * the second opens on, and the second leaves the menu key unbound.
     */
    @Test
    @Order(1)
    void menuKeyOpensOnTheLastTabTabsSwitchAndClosingSaves() throws Exception {
        HOST.join(Host.world().anarchy(101));
        TestHost.openMenu();
        assertTrue(Shown.shows("Локатор"), "opens on the locator at first");
        // This is the dock's order, left to right, and each click is laid out around the tab
        // opened just before it.
        var order = new MenuScreen.Tab[] {LOCATOR, GENERATIONS, WAYPOINTS, FARM, SETTINGS};
        for (int i = 1; i < order.length; i++) {
            TestHost.clickTab(order[i - 1], order[i]);
            assertTrue(Shown.shows(order[i].title), "tab button " + order[i]);
        }
        // The file is deleted first, so finding it afterwards shows that closing wrote it.
        Files.delete(TestHost.DIR.resolve("config/velteren.json"));
        HOST.press(GLFW.GLFW_KEY_K);
        assertNull(HOST.client().field_1755, "the menu key closes the menu");
        assertTrue(Files.exists(TestHost.DIR.resolve("config/velteren.json")), "closing saves the config");
        HOST.press(GLFW.GLFW_KEY_K);
        // Opening happens on the next tick, while closing is checked straight after the press.
        HOST.tick(1);
        assertTrue(Shown.shows("Управление и вид"), "reopens on the last tab");
        HOST.press(GLFW.GLFW_KEY_ESCAPE);
        assertNull(HOST.client().field_1755, "Esc closes the menu");

        // With another screen open, the menu binding must not replace it.
        HOST.client().method_1507(new class_442());
        HOST.pressBinding("key.velteren.menu");
        HOST.tick(1);
        assertInstanceOf(class_442.class, HOST.client().field_1755, "no menu over another screen");
        // This leaves no screen open for the next test.
        HOST.client().method_1507(null);
    }

    @Test
    @Order(2)
    void rebindingTheMenuKeyEscCancelsBackspaceUnbinds() throws Exception {
        TestHost.openMenu(); // on the settings tab
        // This is the key button, in the middle of the first 58-high row (52 + 29 = 81).
        TestHost.clickMenu(966, 81);
        assertTrue(Shown.shows("Нажми клавишу…"));
        HOST.press(GLFW.GLFW_KEY_J);
        assertEquals(GLFW.GLFW_KEY_J, VelterenClient.menuKey.boundKey().method_1444());
        // 74 is GLFW_KEY_J; options.txt stores key_ plus the binding id, then the key code.
        assertTrue(Files.readAllLines(TestHost.DIR.resolve("options.txt")).contains("key_key.velteren.menu:74"), "saved in the options");

        TestHost.clickMenu(966, 81);
        // Esc is taken by the rebinding prompt here, not by the menu.
        HOST.press(GLFW.GLFW_KEY_ESCAPE);
        assertNotNull(HOST.client().field_1755, "Esc while rebinding keeps the menu open");
        assertFalse(Shown.shows("Нажми клавишу…"), "Esc cancels");
        assertEquals(GLFW.GLFW_KEY_J, VelterenClient.menuKey.boundKey().method_1444(), "Esc keeps the key");

        TestHost.clickMenu(966, 81);
        HOST.press(GLFW.GLFW_KEY_BACKSPACE);
        assertTrue(VelterenClient.menuKey.method_1415(), "Backspace unbinds");
        assertTrue(Shown.shows("Не назначена"));
        // -1 is the code stored for an unbound key.
        assertTrue(Files.readAllLines(TestHost.DIR.resolve("options.txt")).contains("key_key.velteren.menu:-1"));
        // This closes the menu; the next test opens it again.
        HOST.press(GLFW.GLFW_KEY_ESCAPE);
    }

    @Test
    @Order(3)
    void sliderAndTogglesAreSavedForTheNextStart() {
        TestHost.openMenu(); // rebinds K, on the settings tab
        // track from x 826 to 976 (clickable 816..986) at y 137; a frame after the click ends the drag
        for (float[] drag : new float[][] {{984, 1.2F}, {818, 0.7F}, {871, 0.85F}, {877, 0.85F}, {880, 0.9F}}) {
            // The pixel is sampled before the click, and only the drop from 1.2 to 0.7 is checked
            // for a change.
            int before = HOST.renderFrame().getRGB(200, 360);
            TestHost.clickMenu(drag[0], 137);
            HOST.renderFrame();
            assertEquals(drag[1], VelterenMod.instance.menuScale, 1e-6, "slider at " + drag[0]);
            if (drag[1] == 0.7F) assertNotEquals(before, HOST.renderFrame().getRGB(200, 360), "redrawn smaller");
        }
        // These are the middles of rows three to five, 58 apart; the toggles start on, so one
        // click each turns all three off.
        TestHost.clickMenu(900, 197);
        TestHost.clickMenu(900, 255);
        TestHost.clickMenu(900, 313);
        StreakConfig live = VelterenMod.instance;
        assertFalse(live.showWaypoints || live.showDistance || live.animations, "the three toggles flip");
        HOST.press(GLFW.GLFW_KEY_ESCAPE);
        // This reads from disk: Esc closed the menu, and closing saved.
        StreakConfig loaded = StreakConfig.load();
        assertEquals(0.9F, loaded.menuScale, 1e-6);
        assertFalse(loaded.showWaypoints || loaded.showDistance || loaded.animations, "read back from velteren.json");
    }

}
