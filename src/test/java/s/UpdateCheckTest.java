package s;

import static org.junit.jupiter.api.Assertions.*;
import static s.MenuScreen.Tab.*;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** Job 12: the start check's answer, the header badge, the version row (panel y 342..400) and the join toast. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class UpdateCheckTest {
    static final Host HOST = TestHost.HOST;

    @Test
    @Order(1)
    void newerVersionReachesTheBadgeAndOneToastPerRun() {
        TestHost.await(() -> UpdateChecker.latestVersion != null); // the start check's answer
        // 1.0.0 is the mod's own version, as the version row shows below, so no update is due.
        TestHost.API.setLatest("1.0.0");
        recheck(() -> !UpdateChecker.updateAvailable);
        HOST.join(Host.world().anarchy(101));
        assertTrue(HOST.log().stream().noneMatch(l -> l.startsWith("[toast] Velteren: ")), "no toast when equal");
        TestHost.API.setLatest("1.1.0");
        recheck(() -> UpdateChecker.updateAvailable);
        // Two joins after the update answer must give a single toast.
        HOST.join(Host.world().anarchy(101));
        HOST.join(Host.world().anarchy(101));
        assertEquals(1, HOST.log().stream().filter(l -> l.startsWith("[toast] Velteren: доступна 1.1.0")).count(),
                "one toast per run");
        TestHost.openMenu();
        assertTrue(Shown.shows("Доступна 1.1.0"), "header badge");
        // In its own game the menu first opens on the locator tab.
        TestHost.clickTab(LOCATOR, SETTINGS);
        assertTrue(Shown.shows("доступна 1.1.0"), "version row");
        assertTrue(Shown.shows("Velteren 1.0.0, Minecraft " + Host.MINECRAFT_VERSION), "versions sent and shown");
        float title = SmoothDraw.textWidth("Velteren", 17, SmoothDraw.FontStyle.BOLD);
        float badge = SmoothDraw.textWidth("Доступна 1.1.0", 12, SmoothDraw.FontStyle.BOLD) + 20;
        // The header row is centred at 500 as 44, the title, then the badge, and this point is the
        // badge's middle, 35 above the panel. With a title of 80 and a badge of 120 it is 378 + 44
        // + 80 + 60 = 562.
        TestHost.clickMenu(500 - (44 + title + badge) / 2 + 44 + title + badge / 2, -35);
        assertEquals(TestHost.API.url() + "/download?version=1.1.0", lastLink(), "the badge opens the download");
    }

    @Test
    @Order(2)
    void requiredAndEqualAnswersAndAFailedOne() {
        // This runs after the first test, whose menu is still open; the texts below are read from
        // it.
        TestHost.API.setMinimum("1.1.0");
        // A minimum above the running 1.0.0 makes the update required.
        recheck(() -> UpdateChecker.required);
        assertTrue(Shown.shows("Нужно обновить") && Shown.shows("нужно обновить"), "badge and row read required");

        TestHost.API.setMinimum("1.0.0");
        TestHost.API.setLatest("1.0.0");
        recheck(() -> !UpdateChecker.updateAvailable);
        assertTrue(Shown.shows("актуальная"));
        assertFalse(Shown.shows("Доступна 1.0.0") || Shown.shows("Нужно обновить"), "no badge");

        TestHost.API.setLatest("1.2.0");
        recheck(() -> UpdateChecker.updateAvailable);
        String api = VelterenMod.instance.apiUrl;
        VelterenMod.instance.apiUrl = "http://127.0.0.1:1"; // nothing listens there
        // This check cannot connect, and the previous answer must stay.
        UpdateChecker.check();
        VelterenMod.instance.apiUrl = api;
        // The condition is never true, so this is a fixed 500 ms wait for the failed check to end.
        HOST.waitFor(() -> false, Duration.ofMillis(500));
        assertTrue(UpdateChecker.updateAvailable && "1.2.0".equals(UpdateChecker.latestVersion), "a failed answer changes nothing");
        assertTrue(Shown.shows("доступна 1.2.0"));
        HOST.press(GLFW.GLFW_KEY_ESCAPE);
    }

    private static void recheck(BooleanSupplier answered) {
        UpdateChecker.check(); // as every session refresh does
        TestHost.await(answered);
    }

    private static String lastLink() {
        var links = HOST.log().stream().filter(l -> l.startsWith("[link] ")).toList();
        // 7 drops the "[link] " prefix; the result is null when no link was logged.
        return links.isEmpty() ? null : links.get(links.size() - 1).substring(7);
    }

}
