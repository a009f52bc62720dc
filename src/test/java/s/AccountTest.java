package s;

import static org.junit.jupiter.api.Assertions.*;
import static s.VelterenAuth.AuthState.*;
import static s.MenuScreen.Tab.*;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.lwjgl.glfw.GLFW;
import standin.Host;

/** Job 3, the account column of the settings tab (panel x 24..536); tests run in order on one sign-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AccountTest {
    static final Host HOST = TestHost.HOST;
    static final Path AUTH = TestHost.DIR.resolve("config/velteren-auth.json");
    /**
     * Written by Order 1 and restored in Order 2, so the tests depend on their order.
     */
    static String savedFile;

    @Test
    @Order(1)
    void linkingThroughTheMenuSavesTheTokenAndReadsTheSession() throws Exception {
        HOST.join(Host.world().anarchy(101));
        TestHost.openMenu();
        TestHost.clickTab(LOCATOR, SETTINGS);
        TestHost.clickMenu(360, 412); // "Через Telegram"
        assertTrue(Shown.shows("Запрашиваем код…"));
        TestHost.await(() -> VelterenAuth.state == LINKING);
        assertEquals(VelterenAuth.botUrl, lastLink(), "the bot link opens by itself");
        assertTrue(VelterenAuth.formatCode().matches("[A-Z0-9]{4}-[A-Z0-9]{4}") && Shown.shows(VelterenAuth.formatCode()));
        // The rendered frame must hold a QR code encoding the same link that was opened.
        assertEquals(VelterenAuth.botUrl, qr(HOST.renderFrame()));
        TestHost.clickMenu(486, 502); // "Отмена"
        assertEquals(LOGGED_OUT, VelterenAuth.state);

        TestHost.clickMenu(130, 412); // "Войти через сайт"
        TestHost.await(() -> VelterenAuth.state == LINKING);
        long linked = System.nanoTime();
        assertEquals(VelterenAuth.siteUrl, lastLink(), "the site opens by itself");
        assertEquals(VelterenAuth.siteUrl, qr(HOST.renderFrame()));
        TestHost.await(() -> !VelterenAuth.usage.isEmpty());
        // The first poll at 2 s answers pending and the second at about 4 s approves, so 3.5 s
        // leaves some margin for timing.
        assertTrue(System.nanoTime() - linked > 3_500_000_000L, "a poll every 2 s: pending, then approved");
        savedFile = Files.readString(AUTH);
        assertTrue(savedFile.contains(VelterenAuth.getToken()), "token saved");
        assertTrue(Shown.shows("Steve") && Shown.shows("Нет подписки") && Shown.shows("0 / 20"));
        TestHost.clickMenu(330, 502); // "Купить подписку"
        assertEquals(TestHost.API.url() + "/buy", lastLink());
    }

    @Test
    @Order(2)
    void logoutClearsTheFileAndAStartWithTheFileSignsInWithoutACode() throws Exception {
        TestHost.clickMenu(69, 502); // "Выйти"
        assertEquals(LOGGED_OUT, VelterenAuth.state);
        // Logout rewrites the file as "{}" rather than deleting it.
        assertEquals("{}", Files.readString(AUTH));
        Files.writeString(AUTH, savedFile);
        VelterenAuth.loadToken(); // what the mod does at start
        TestHost.await(() -> VelterenAuth.state == LOGGED_IN);
        assertNull(VelterenAuth.linkCode);
    }

    @Test
    @Order(3)
    void keyFieldAndARefusedKey() {
        TestHost.clickMenu(472, 276); // "Активировать" on a blank field
        assertFalse(VelterenAuth.activating, "disabled while blank");
        TestHost.clickMenu(200, 276);
        HOST.type("x1 #_y");
        HOST.client().field_1774.method_1455("abcd-ef");
        HOST.press(GLFW.GLFW_KEY_V, GLFW.GLFW_MOD_CONTROL);
        // Typing "x1 #_y" drops the space, '#' and '_', giving "X1Y". The pasted text follows,
        // upper-cased.
        assertTrue(Shown.shows("X1YABCD-EF"), "letters, digits and dashes, upper-cased");
        HOST.type("z".repeat(20));
        // 10 characters plus 20 typed gives 30, which is cut to 24, so only 14 Z remain.
        assertTrue(Shown.shows("X1YABCD-EFZZZZZZZZZZZZZZ"), "24 at most");
        TestHost.clickMenu(472, 276);
        assertTrue(Shown.shows("Проверяем…"));
        TestHost.await(() -> !VelterenAuth.activating);
        assertTrue(Shown.shows("Такого ключа нет — проверьте, что ввели без ошибок"), "refusal shown");
        assertFalse(VelterenAuth.hasAccess);
    }

    @Test
    @Order(4)
    void cancelAndAnExpiredCodeEndLinkingKeepingTheSession() {
        VelterenAuth.startLogin();
        TestHost.await(() -> VelterenAuth.state == LINKING);
        VelterenAuth.resetLinking(); // "Отмена"
        // Cancelling while signed in returns to LOGGED_IN, unlike the LOGGED_OUT case in Order 1.
        assertEquals(LOGGED_IN, VelterenAuth.state);
        TestHost.API.setCodeLifetime(Duration.ZERO);
        VelterenAuth.startLogin();
        TestHost.await(() -> VelterenAuth.state == LINKING);
        TestHost.await(() -> VelterenAuth.state != LINKING);
        // Restored before the asserts, so a failing assert cannot leave a zero lifetime for later
        // tests.
        TestHost.API.setCodeLifetime(Duration.ofMinutes(10));
        assertEquals("Код устарел — попробуйте ещё раз", VelterenAuth.statusMessage);
        assertEquals(LOGGED_IN, VelterenAuth.state);
    }

    @Test
    @Order(5)
    void only401SignsOutAndTooManyRequestsKindsPickTheMessage() throws Exception {
        // A 403 shows its message and keeps the session.
        VelterenAuth.handleError(new VelterenApiClient.Response(403, new JsonObject(), "locator_purchase_required", ""));
        assertEquals(LOGGED_IN, VelterenAuth.state, "other errors only show their message");
        assertEquals("Нужен доступ к локатору — купите его в боте", VelterenAuth.statusMessage);
        Files.writeString(AUTH, "{\"token\":\"unknown\"}");
        VelterenAuth.loadToken(); // the stand-in answers 401 session_required
        TestHost.await(() -> VelterenAuth.state == LOGGED_OUT);
        assertEquals("Сессия закрыта — войдите снова", VelterenAuth.statusMessage);
        assertEquals("{}", Files.readString(AUTH));

        String[][] kinds = {{"daily_limit", "Лимит поисков на сегодня исчерпан"},
                {"suspicious_jumps", "Слишком много поисков в далёких точках — подождите час"},
                {"", "Слишком часто — подождите минуту"}};
        for (String[] kind : kinds) {
            assertEquals(kind[1], VelterenAuth.errorMessage(new VelterenApiClient.Response(429, new JsonObject(), "too_many_requests", kind[0])));
        }
    }

    private static String lastLink() {
        var links = HOST.log().stream().filter(l -> l.startsWith("[link] ")).toList();
        // 7 is the length of "[link] ". The result is null when no link was logged.
        return links.isEmpty() ? null : links.get(links.size() - 1).substring(7);
    }

    private static String qr(BufferedImage frame) throws Exception {
        int w = frame.getWidth(), h = frame.getHeight();
        // getRGB returns ARGB ints row by row with a scanline of w, which RGBLuminanceSource takes
        // as is. decode throws if no QR code is found.
        int[] pixels = frame.getRGB(0, 0, w, h, null, 0, w);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

}
