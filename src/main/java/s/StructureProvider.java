package s;

import java.util.List;
import java.util.concurrent.CompletableFuture;

/** Источник найденных структур: живой или демо. */
public interface StructureProvider {
    /**
     * Ищет структуры заданной категории.
     */
    CompletableFuture<List<Entry>> search(StructureType type, int x, int y, int z);

    /**
     * y and extra are boxed, so either can be null.
     */
    record Entry(StructureType type, int x, Integer y, int z, Integer extra) {}

    /**
     * Unchecked, so search callers are not forced to catch it.
     */
    class LoadException extends RuntimeException {
        public LoadException(String message) {
            super(message);
        }
    }
}
