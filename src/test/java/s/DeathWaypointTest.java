package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class DeathWaypointTest {
    static final Host HOST = TestHost.HOST;

    @BeforeEach
    void alive() {
        // A fixed spot makes the saved coordinates known: 3.5 floors to 3 and 7.5 to 7.
        HOST.join(Host.world().anarchy(101).seed(1).at(3.5, 7.5));
        VelterenMod.instance.waypoints.clear();
        HOST.tick(1);
    }

    @Test
    void aDeathLastingSeveralTicksSavesOneWaypointAndTheNextDeathAnother() {
        // The death lasts five ticks yet saves one waypoint; the next is saved only after a
        // respawn.
        HOST.die();
        HOST.tick(5);
        List<Waypoint> saved = StreakConfig.load().waypoints;
        assertEquals(1, saved.size());
        Waypoint death = saved.get(0);
        assertTrue(death.name.matches("Смерть \\d\\d:\\d\\d"), death.name);
        assertEquals(List.of("Смерть", "death", 0xFFFF4D5E, 3, 65, 7),
                List.of(death.label, death.source, death.color, death.x, death.y, death.z));
        HOST.respawn();
        HOST.tick(1);
        HOST.die();
        HOST.tick(2);
        assertEquals(2, StreakConfig.load().waypoints.size());
    }

    @Test
    void aDeathPrunesTheExpiredDeathWaypointsOnly() {
        // Expiry lies between four and six minutes, and a non-death waypoint of 600 minutes stays.
        aged(Waypoint.DEATH, 6);
        Waypoint recent = aged(Waypoint.DEATH, 4), old = aged(null, 600);
        HOST.tick(2);
        assertEquals(3, VelterenMod.instance.waypoints.size(), "nothing is pruned without a death");
        HOST.die();
        HOST.tick(1);
        List<Waypoint> now = VelterenMod.instance.waypoints;
        assertEquals(List.of(recent, old), now.subList(0, 2), "the expired one is gone");
        // The third is the new death waypoint, added after the kept ones.
        assertEquals(3, now.size());
    }

    static Waypoint aged(String source, int minutes) {
        Waypoint waypoint = Waypoint.create("Метка", 0, 64, 0, 0, source);
        // Back-dates by milliseconds: 6 minutes is 360_000.
        waypoint.created -= minutes * 60_000L;
        VelterenMod.instance.waypoints.add(waypoint);
        return waypoint;
    }
}
