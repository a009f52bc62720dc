package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velteren.VelterenClient;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import standin.Host;

/** Job 6 without VELTEREN_DEMO: the live provider against the API stand-in. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LocatorLiveTest {
    private static final Host HOST = TestHost.HOST;
    /**
     * Every hit must lie within 401 blocks of -300, 700 on x and z.
     */
    private static final Host.World ANARCHY_101 = Host.world().anarchy(101).seed(1).at(-300.5, 700.5);

    @Test
    @Order(1)
    void refusesUntilAccessIsPaidThenFindsCountsAndRefusesMismatchAndLimit() {
        // Without VELTEREN_DEMO the live provider is used.
        assertInstanceOf(AnarchyLocator.class, VelterenClient.structures);
        HOST.join(ANARCHY_101);
        // Refusals come in the order checked; each join changes one condition so the next check is
        // reached.
        assertEquals("Войдите через Telegram в «Настройках»", refusal());
        signIn();
        HOST.join(Host.world().anarchy(101).seed(1).dimension("the_nether"));
        assertEquals("Локатор работает только в обычном мире", refusal());
        HOST.join(Host.world().seed(1));
        assertEquals("Не удалось определить анархию по табло", refusal());
        HOST.join(ANARCHY_101);
        assertEquals("Нужен доступ к локатору — купите его в боте", refusal());

        TestHost.API.grantAccess(VelterenAuth.getToken());
        List<StructureProvider.Entry> hits = search().join();
        assertFalse(hits.isEmpty());
        for (StructureProvider.Entry hit : hits) {
            // Live hits carry no y and always an extra value.
            assertTrue(hit.y() == null && hit.extra() != null && Math.abs(hit.x() + 300) <= 401 && Math.abs(hit.z() - 700) <= 401, hit.toString());
        }
        // The session refresh reads usage: one search of twenty.
        VelterenAuth.refreshSession();
        TestHost.await(() -> VelterenAuth.usage.equals("1 / 20")); // "Поисков сегодня 1 из 20"

        HOST.join(Host.world().anarchy(101).seed(2));
        // Seed 2 does not match anarchy 101.
        assertEquals("Мир не совпал с анархией — выйдите со спавна (/rtp) и повторите", refusal());
        // One search is used and the limit is now one, so the next is refused.
        TestHost.API.setDailyLimit(1);
        HOST.join(ANARCHY_101);
        assertEquals("Лимит поисков на сегодня исчерпан", refusal());
    }

    /**
     * Runs after the first test, which leaves the session signed in.
     */
    @Test
    @Order(2)
    void locatorTabLoadsTheGenerationTableForItsGenerationLine() {
        signIn();
        HOST.join(ANARCHY_101);
        HOST.client().method_1507(new MenuScreen(MenuScreen.Tab.LOCATOR));
        HOST.renderFrame();
        // The locator tab alone must fetch the generation table, within three seconds.
        assertTrue(HOST.waitFor(() -> AnarchyGenerations.findByHash(AnarchyTracker.getBiomeSeed()) != null, Duration.ofSeconds(3)),
                "\"Генерация №1…\" under the radar needs the table without a visit to the generations tab");
    }

    private static void signIn() {
        if (VelterenAuth.state == VelterenAuth.AuthState.LOGGED_IN) return;
        VelterenAuth.startLogin();
        TestHost.await(() -> VelterenAuth.state == VelterenAuth.AuthState.LOGGED_IN);
    }

    private static CompletableFuture<List<StructureProvider.Entry>> search() {
        var player = HOST.client().field_1724;
        return VelterenClient.structures.search(StructureType.VILLAGE, player.method_31477(), player.method_31478(), player.method_31479());
    }

    private static String refusal() {
        // A refusal reaches join as a CompletionException around a LoadException that holds the
        // message.
        CompletionException failure = assertThrows(CompletionException.class, () -> search().join());
        assertInstanceOf(StructureProvider.LoadException.class, failure.getCause());
        return failure.getCause().getMessage();
    }
}
