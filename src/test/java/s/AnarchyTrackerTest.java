package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import standin.Host;

/** The anarchy number both tabs and the live locator read from the scoreboard sidebar. */
class AnarchyTrackerTest {
    @Test
    void sidebarNamesTheAnarchyInItsTitleOrInALineSplitAcrossTeamParts() {
        assertEquals(305, anarchy(Host.world().sidebar("§6§lАнархия-§e305")));
        // The prefix, owner and suffix are joined and colour codes dropped before parsing:
        // "Anarchy #1" + "" + "3" reads 13, so a split number survives.
        assertEquals(13, anarchy(Host.world().sidebar("§eFunTime").line(null, "Онлайн: 150", null)
                .line("§fAnarchy #1", "§2", "§c3")), "prefix + owner + suffix, colour codes dropped");
        assertEquals(7, anarchy(Host.world().sidebar("FunTime").line(null, "§aАнархия-7", null)));
        assertNull(anarchy(Host.world().sidebar("Лобби").line(null, "Онлайн: 150", null)));
        assertNull(anarchy(Host.world()), "no sidebar");
    }

    /**
     * Joins first so the tracker reads this world's sidebar; null means no title or line names an
     * anarchy.
     */
    private static Integer anarchy(Host.World world) {
        TestHost.HOST.join(world);
        return AnarchyTracker.getAnarchyNumber();
    }
}
