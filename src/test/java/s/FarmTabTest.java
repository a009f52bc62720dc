package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static s.MenuScreen.Tab.FARM;

import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

/** The farm tab, in menu units: list rows at 170, 110 + 80 i; detail buttons at 611,502 (main) and 921,502 ("Закрыть"); "Повторить" at 84,124. */
class FarmTabTest {
    static final Host HOST = TestHost.HOST;

    /**
     * Joined once for the class; the sign-in state carries between tests.
     */
    @BeforeAll
    static void join() {
        HOST.join(Host.world().anarchy(101).seed(1).at(0.5, 0.5));
    }

    static void signIn() {
        // A held token skips the login, so tests run in any order.
        if (VelterenAuth.getToken() != null) return;
        VelterenAuth.startLogin();
        // The buy URL is awaited too: the subscription detail's button opens it.
        TestHost.await(() -> VelterenAuth.state == VelterenAuth.AuthState.LOGGED_IN && VelterenAuth.buyUrl != null);
    }

    @Test
    void aFreeFarmFromTheApiOpensWithItsSchematicsCountsAndStartsTheHologram() {
        signIn();
        Shown.tab(FARM);
        TestHost.await(() -> Shown.inMenu("Ифриты · бичка"));
        assertTrue(Shown.menu().containsAll(Set.of("5×4×5, 91 блок", "бесплатно", "подписка", "6×5×6, 152 блока")));
        // First list row; the second is at 170, 190.
        TestHost.clickMenu(170, 110);
        TestHost.await(() -> Shown.inMenu("Поставить голограмму"));
        Set<String> detail = Shown.menu();
        assertTrue(detail.containsAll(Set.of("5×4×5", "91", "7", "материалов", "Glass", "40", "Chest", "Закрыть")), detail::toString);
        // For a free farm the main button closes the menu and starts the hologram paused.
        TestHost.clickMenu(611, 502);
        assertNull(HOST.client().field_1755);
        assertEquals("blaze-lite", SchematicHelper.schematic.id);
        assertTrue(SchematicHelper.paused);
        // Cleared so the hologram does not reach other tests.
        SchematicHelper.reset();
    }

    @Test
    void signedOutTheTabAsksToSignInAndRetriesOnceSignedIn() {
        // "Загружаем…" shows at once; the sign-in message replaces it after the load fails.
        VelterenAuth.logout();
        HOST.client().method_1507(new MenuScreen(FARM));
        assertTrue(Shown.inMenu("Загружаем…"));
        TestHost.await(() -> Shown.inMenu("Войдите через Telegram в «Настройках»"));
        assertTrue(Shown.inMenu("Повторить"));
        signIn();
        // "Повторить" loads again with the new session.
        TestHost.clickMenu(84, 124);
        TestHost.await(() -> Shown.inMenu("Криперы · бичка"));
    }

    @Test
    void aSubscriptionFarmShowsItsDetailAndTheBuyLink() {
        signIn();
        HOST.client().method_1507(new MenuScreen(FARM));
        TestHost.await(() -> Shown.inMenu("Ифриты · фул"));
        TestHost.clickMenu(170, 190);
        Set<String> detail = Shown.menu();
        assertTrue(detail.containsAll(Set.of("Ифриты · фул", "3×2×3", "18", "Купить подписку")), detail::toString);
        assertTrue(Shown.inMenu("Для постройки нужно выкопать"));
        // For a subscription farm the same button opens the buy link.
        TestHost.clickMenu(611, 502);
        assertTrue(HOST.log().contains("[link] " + TestHost.API.url() + "/buy"));
    }

    @Test
    void anIdTheApiDoesNotKnowIsFarmNotFound() {
        signIn();
        ExecutionException failure = assertThrows(ExecutionException.class, () -> FarmApi.fetchFarm("nope").get(10, TimeUnit.SECONDS));
        assertEquals("Ферма не найдена", failure.getCause().getMessage());
        // A tick lets the failure be handled; a not-found must keep the session.
        HOST.tick(1);
        assertEquals(VelterenAuth.AuthState.LOGGED_IN, VelterenAuth.state, "not a 401: the session stays");
    }
}
