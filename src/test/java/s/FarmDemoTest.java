package s;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;
import standin.Host;

/** Run with VELTEREN_DEMO set (the build's demo execution does). */
class FarmDemoTest {
    @Test
    void withVelterenDemoTheTabListsTheBuiltInFarmsSignedOut() {
        TestHost.HOST.join(Host.world().anarchy(101).seed(1));
        Shown.tab(MenuScreen.Tab.FARM);
        // Waits for the list, which loads with no one signed in.
        TestHost.await(() -> Shown.inMenu("Чешуйки · бичка"));
        Set<String> shown = Shown.menu();
        // Sizes, block counts and the subscription tag come from the built-in farms.
        assertTrue(shown.containsAll(Set.of("11×9×11, 620 блоков", "56×118×56, 107252 блока", "подписка")), shown::toString);
    }
}
