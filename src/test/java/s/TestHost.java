package s;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.minecraft.class_1041;

import org.lwjgl.glfw.GLFW;

import standin.ApiStandIn;
import standin.Host;

/**
 * One game per test JVM (every test class runs in its own): the API stand-in, a config naming it,
 * and the stand-in host that loads the mod from fabric.mod.json.
 */
final class TestHost {
    static final Path DIR;
    static final ApiStandIn API;
    static final Host HOST;

    static {
        try {
            DIR = Files.createTempDirectory("velteren-test");
            API = ApiStandIn.start(null);
            JsonObject config = new JsonObject();
            config.addProperty("apiUrl", API.url());
            Files.createDirectories(DIR.resolve("config"));
            Files.writeString(DIR.resolve("config/velteren.json"), config.toString());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        HOST = Host.start(DIR);
    }

    private TestHost() {
    }

    static void await(BooleanSupplier condition) {
        // This fails with an AssertionError after 10 seconds instead of hanging.
        if (!HOST.waitFor(condition, Duration.ofSeconds(10))) throw new AssertionError("timed out");
    }

    /** Binds the menu key to K when it is unbound and presses it; the menu opens on the next tick. */
    static MenuScreen openMenu() {
        // It binds only when unbound, so a test that leaves another key bound cannot open the menu
        // this way.
        if (dev.velteren.VelterenClient.menuKey.method_1415()) HOST.bind("key.velteren.menu", GLFW.GLFW_KEY_K);
        HOST.press(GLFW.GLFW_KEY_K);
        HOST.tick(1);
        return (MenuScreen) HOST.client().field_1755;
    }

    /** Clicks a point of the open menu given in its own units: x and y from the panel's top left corner. */
    static void clickMenu(double x, double y) {
        class_1041 window = HOST.client().method_22683();
        // The scale is clamped to the slider's 0.7..1.2 whatever the config holds.
        float menuScale = Math.max(0.7F, Math.min(1.2F, VelterenMod.instance.menuScale));
        float scale = Math.min(window.method_4506() / 878.0F * menuScale, window.method_4489() * 0.94F / 1000)
                / window.method_4495();
        // The panel is 1000 by 540 menu units, centred and raised by 6; points go back to window
        // pixels through the same scale.
        int panelX = Math.round((window.method_4486() / scale - 1000) / 2f);
        int panelY = Math.round((window.method_4502() / scale - 540) / 2f - 6);
        HOST.click((panelX + x) * scale * window.method_4495(), (panelY + y) * scale * window.method_4495());
    }

    /** Clicks a tab of the dock under the panel, laid out as the menu lays it out around the open tab. */
    static void clickTab(MenuScreen.Tab open, MenuScreen.Tab target) {
        // The open tab is 37 + title width + 11 wide, and the others are 40 wide, 4 apart, with 10
        // of padding. With an open tab 100 wide, the total is 286 and the first tab starts at 362.
        float openWidth = 37.0F + SmoothDraw.textWidth(open.title, 13.0F, SmoothDraw.FontStyle.REGULAR) + 11.0F;
        float total = 10 + 4 * 4 + 4 * 40.0F + openWidth;
        float x = Math.round(500 - total / 2.0F) + 5;
        for (MenuScreen.Tab tab : MenuScreen.Tab.values()) {
            float width = tab == open ? openWidth : 40.0F;
            if (tab == target) {
                // The dock row is at 585 (540 + 20 + 25), below the panel's bottom at 540.
                clickMenu(x + width / 2, 540 + 20 + 25);
                return;
            }
            x += width + 4.0F;
        }
    }
}
