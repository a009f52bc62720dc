package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velteren.VelterenClient;

import org.junit.jupiter.api.Test;
import standin.Host;

import net.minecraft.class_442;

class ModStartTest {
    @Test
    void hostLoadsTheModAndItRunsATickAndAJoin() {
        Host host = TestHost.HOST;
        // The test runs in its own game, so no earlier test has bound the key.
        assertTrue(VelterenClient.menuKey.method_1415(), "the menu key starts unbound");
        assertEquals(10, host.client().field_1690.allKeys.stream()
                .filter(key -> key.method_1431().startsWith("key.velteren.")).count(), "menu key and nine hologram keys");
        assertEquals("G", VelterenClient.holoGrab.method_16007().getString());
        assertEquals(TestHost.API.url(), VelterenMod.instance.apiUrl, "the saved config was read");
        assertInstanceOf(class_442.class, host.client().field_1755);
        host.join(Host.world().anarchy(101).seed(1));
        host.tick(3);
        // With the menu key still unbound, the join logs a prompt to bind it.
        assertTrue(host.log().stream().anyMatch(l -> l.contains("Назначьте клавишу меню")));
    }
}
