package s;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/** The demo provider: one structure per 192-block region, found in the 9×9 regions around the start, nearest first. */
class StructureLocatorTest {
    @Test
    void negativeStartsUseTheirOwnRegionAndHitsComeNearestFirst() {
        for (StructureType type : StructureType.values()) {
            Map<Long, String> seen = new HashMap<>();
            // The starts sit on both sides of region edges: floorDiv puts -1 and -192 in region
            // -1, -193 in -2 and 0 in 0, where -1 / 192 would give 0.
            for (int[] from : new int[][] {{-1, -1}, {-192, -193}, {-191, 0}, {-100_000, 5_000}}) {
                List<StructureProvider.Entry> hits = new StructureLocator().search(type, from[0], 64, from[1]).join();
                assertEquals(5, hits.size());
                long last = -1;
                for (StructureProvider.Entry hit : hits) {
                    long rx = Math.floorDiv(hit.x(), 192), rz = Math.floorDiv(hit.z(), 192);
                    assertTrue(Math.abs(rx - Math.floorDiv(from[0], 192)) <= 4 && Math.abs(rz - Math.floorDiv(from[1], 192)) <= 4,
                            "inside the 9×9 regions around the start's region");
                    String at = hit.x() + " " + hit.z();
                    // rx goes in the high 32 bits and rz in the low 32. merge keeps the first
                    // spot, so every start must report the same spot for a region.
                    assertEquals(at, seen.merge(rx << 32 ^ rz & 0xFFFFFFFFL, at, (a, b) -> a), "one structure per region");
                    // The products are long because a start at -100 000 squares past the int
                    // range.
                    long distance = (long) (hit.x() - from[0]) * (hit.x() - from[0]) + (long) (hit.z() - from[1]) * (hit.z() - from[1]);
                    assertTrue(distance >= last, "nearest first");
                    last = distance;
                }
            }
        }
    }
}
