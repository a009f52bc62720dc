/*
 * Places structures without world data. Each of the 9×9 regions around the query is hashed from
 * the type's ordinal and the region coordinates, and about three in four regions get one position
 * inside them. The candidates are sorted by horizontal distance, and the first five are returned
 * in an already completed future. The same type and region always give the same position.
 */
package s;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Псевдослучайный поиск структур по сетке регионов 192×192 вокруг точки:
 * возвращает до пяти ближайших по горизонтали.
 */
public class StructureLocator implements StructureProvider {

    private static final int REGION_SIZE = 192;
    private static final int MAX_RESULTS = 5;

    @Override
    public CompletableFuture<List<Entry>> search(StructureType type, int fromX, int fromY, int fromZ) {
        // floorDiv keeps negative coordinates in the correct region: x = -1 gives region -1, where
        // plain division would give 0.
        int regionX = Math.floorDiv(fromX, REGION_SIZE);
        int regionZ = Math.floorDiv(fromZ, REGION_SIZE);
        List<Entry> found = new ArrayList<>();
        for (int gx = -4; gx <= 4; gx++) {
            for (int gz = -4; gz <= 4; gz++) {
                long h = hash(type.ordinal(), regionX + gx, regionZ + gz);
                // структура есть примерно в трёх регионах из четырёх
                if ((h & 3) == 0) continue;
                int x = (regionX + gx) * REGION_SIZE + (int) ((h >>> 8) % REGION_SIZE);
                int z = (regionZ + gz) * REGION_SIZE + (int) ((h >>> 24) % REGION_SIZE);
                // деревни и храмы пустыни — на высоте 70, остальные — от 20 до 49
                int y = type == StructureType.VILLAGE || type == StructureType.DESERT_TEMPLE
                        ? 70 : 20 + (int) ((h >>> 40) % 30);
                found.add(new Entry(type, x, y, z, null));
            }
        }
        // Squared distances are computed in long so large coordinate differences do not overflow
        // int; List.sort is stable, so ties keep grid order.
        found.sort(Comparator.comparingLong(l -> (long) (l.x() - fromX) * (l.x() - fromX)
                + (long) (l.z() - fromZ) * (l.z() - fromZ)));
        return CompletableFuture.completedFuture(found.subList(0, Math.min(MAX_RESULTS, found.size())));
    }

    private static long hash(int salt, int regionX, int regionZ) {
        long h = -7046029254386353131L * (salt + 1) ^ (long) regionX * -4417276706812531889L ^ (long) regionZ * 1609587929392839161L;
        h = (h ^ (h >>> 33)) * -49064778989728563L;
        h = (h ^ (h >>> 33));
        // Clearing the sign bit keeps the region offsets in 0 to 191 and the height offset in 0 to
        // 29.
        return h & Long.MAX_VALUE;
    }
}
