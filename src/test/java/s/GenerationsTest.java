package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;

import s.MenuScreen.Tab;
import standin.Host;

/** Job 5: the generations tab, its hop dialog and the table's refresh rules. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class GenerationsTest {
    private static final Host HOST = TestHost.HOST;
    /** Menu units: the first "other anarchy" button (24, 208, ≥68×42) and the dialog's "Нет" (352, 306, 144×40). */
    private static final float OTHER_X = 58, OTHER_Y = 229, NO_X = 424, NO_Y = 326;

    @Test
    @Order(1)
    void tabFindsTheGenerationAndTheHopSendsTheCommand() {
        HOST.join(Host.world().anarchy(101).seed(1));
        TestHost.openMenu();
        TestHost.clickTab(Tab.LOCATOR, Tab.GENERATIONS);
        HOST.renderFrame();
        TestHost.await(() -> !AnarchyGenerations.generations.isEmpty());
        assertEquals(1, AnarchyGenerations.findByHash(AnarchyTracker.getBiomeSeed()).number());
        // The button's centre: 24 + 68 / 2 = 58, 208 + 42 / 2 = 229.
        TestHost.clickMenu(OTHER_X, OTHER_Y); // "102"
        // Enter confirms the hop dialog.
        HOST.press(GLFW.GLFW_KEY_ENTER);
        assertNull(HOST.client().field_1755, "the menu closes");
        assertEquals("[command] /anarchy 102", lastCommand());
    }

    @Test
    void hopDialogCancels() {
        openGenerations();
        Map<String, Runnable> cancels = new LinkedHashMap<>();
        cancels.put("Нет", () -> TestHost.clickMenu(NO_X, NO_Y));
        cancels.put("Esc", () -> HOST.press(GLFW.GLFW_KEY_ESCAPE));
        cancels.put("a click beside the dialog", () -> TestHost.clickMenu(900, 500));
        // Each way must close the dialog, so the following Enter sends no command.
        cancels.forEach((how, cancel) -> {
            long before = commands();
            TestHost.clickMenu(OTHER_X, OTHER_Y);
            cancel.run();
            HOST.press(GLFW.GLFW_KEY_ENTER);
            assertEquals(before, commands(), how + " cancels the hop");
        });
    }

    @Test
    void numberFieldTakesDigitsAndOffersTheOtherAnarchies() {
        openGenerations();
        TestHost.clickMenu(83, 487); // the "№" field
        // Letters are dropped: "2a0b1" becomes 201.
        HOST.type("2a0b1");          // digits only: 201, generation 3 with 202, 203, 204
        float space = width(" ", SmoothDraw.FontStyle.REGULAR);
        // The offered numbers follow "Генерация", a space, bold "№3:" and a space from x 140; the
        // click hits the middle of "202".
        float x = 140 + width("Генерация", SmoothDraw.FontStyle.REGULAR) + space + width("№3:", SmoothDraw.FontStyle.BOLD) + space;
        TestHost.clickMenu(x + width("202", SmoothDraw.FontStyle.REGULAR) / 2, 481);
        HOST.press(GLFW.GLFW_KEY_ENTER);
        assertEquals("[command] /anarchy 202", lastCommand());
    }

    @Test
    void tableIsAskedAgainOnlyAfterTenMinutesWhileNotEmptyAndAFailureStaysShown() throws Exception {
        HOST.join(Host.world().anarchy(101).seed(1));
        AnarchyGenerations.generations = List.of();
        AnarchyGenerations.refresh();
        assertTrue(AnarchyGenerations.loading, "an empty table is asked for");
        TestHost.await(() -> !AnarchyGenerations.loading);
        assertEquals(5, AnarchyGenerations.generations.size());
        AnarchyGenerations.refresh();
        assertFalse(AnarchyGenerations.loading, "not again within ten minutes");
        Field lastFetch = AnarchyGenerations.class.getDeclaredField("lastFetch");
        lastFetch.setAccessible(true);
        // Moves the last fetch back 600_001 ms, just past ten minutes, so the next refresh asks
        // again.
        lastFetch.setLong(null, lastFetch.getLong(null) - 600_001);
        AnarchyGenerations.refresh();
        assertTrue(AnarchyGenerations.loading, "again after ten minutes");
        TestHost.await(() -> !AnarchyGenerations.loading);

        // Both list anarchy 2 and share hash "h"; lookups go by list order.
        AnarchyGenerations.generations = List.of(new AnarchyGenerations.Generation(7, "h", List.of(1, 2)),
                new AnarchyGenerations.Generation(8, "h", List.of(2)));
        assertEquals(7, AnarchyGenerations.findByAnarchy(2).number(), "the first generation listing it wins");
        assertEquals(7, AnarchyGenerations.findByHash("h").number());

        String api = VelterenMod.instance.apiUrl;
        try {
            // Nothing answers at this address, so the fetch fails.
            VelterenMod.instance.apiUrl = "http://127.0.0.1:1";
            AnarchyGenerations.generations = List.of();
            openGenerations();
            TestHost.await(() -> AnarchyGenerations.error != null);
            HOST.renderFrame(); // the tab asks again, then draws the error or "Загружаем таблицу генераций…"
            assertEquals("Не удалось загрузить генерации", AnarchyGenerations.error);
        } finally {
            VelterenMod.instance.apiUrl = api;
            AnarchyGenerations.generations = List.of();
        }
    }

    private static void openGenerations() {
        HOST.join(Host.world().anarchy(101).seed(1));
        HOST.client().method_1507(new MenuScreen(Tab.GENERATIONS));
        HOST.renderFrame();
        TestHost.await(() -> !AnarchyGenerations.loading);
    }

    private static float width(String text, SmoothDraw.FontStyle style) {
        return SmoothDraw.textWidth(text, 13.5F, style);
    }

    private static long commands() {
        return HOST.log().stream().filter(line -> line.startsWith("[command]")).count();
    }

    private static String lastCommand() {
        // Keeps the last match; null when no command was sent.
        return HOST.log().stream().filter(line -> line.startsWith("[command]")).reduce(null, (a, b) -> b);
    }
}
