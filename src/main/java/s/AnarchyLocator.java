/*
 * Asks a remote service for structures of one type near a given x and z, and delivers the found
 * positions through a future. search checks three things in turn: a login token, a loaded world
 * whose key is class_1937.field_25179, and an anarchy number read from AnarchyTracker. If any
 * check fails, it returns an already failed future with a message for the player. Otherwise it
 * sends the request and turns the JSON "results" array into entries. The request path is worked
 * out by findPath() on first use and then kept in a static field.
 */
package s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1937;
import net.minecraft.class_310;

public class AnarchyLocator implements StructureProvider {
    private static String findPath;

    @Override
    public CompletableFuture<List<StructureProvider.Entry>> search(StructureType type, int x, int y, int z) {
        // Problems are reported as failed futures rather than thrown, so callers handle every
        // error through the same future.
        if (VelterenAuth.getToken() == null) {
            return CompletableFuture.failedFuture(new StructureProvider.LoadException("Войдите через Telegram в «Настройках»"));
        }

        class_310 mc = class_310.method_1551();
        if (mc.field_1687 == null || mc.field_1687.method_27983() != class_1937.field_25179) {
            return CompletableFuture.failedFuture(new StructureProvider.LoadException("Локатор работает только в обычном мире"));
        }

        Integer anarchy = AnarchyTracker.getAnarchyNumber();
        if (anarchy == null) {
            return CompletableFuture.failedFuture(new StructureProvider.LoadException("Не удалось определить анархию по табло"));
        }

        // Map.of throws NullPointerException on a null value, so a null biome seed or nick fails
        // here, before any request is made; y is never sent.
        Map<String, Object> params = Map.of(
                "anarchy", anarchy,
                "worldHash", AnarchyTracker.getBiomeSeed(),
                "x", x,
                "z", z,
                "types", List.of(type.structureId),
                "nick", class_310.method_1551().method_1548().method_1676()
        );

        return VelterenApiClient.request(findPath(), params, VelterenAuth.getToken())
                .thenApply(response -> {
                    if (!response.ok()) {
                        // The error handler is queued onto the client thread with execute, because
                        // this callback may run on another thread; the throw that follows
                        // completes the returned future exceptionally.
                        class_310.method_1551().execute(() -> VelterenAuth.handleError(response));
                        throw new StructureProvider.LoadException(VelterenAuth.errorMessage(response));
                    }
                    List<StructureProvider.Entry> found = new ArrayList<>();
                    for (JsonElement element : response.json().getAsJsonArray("results")) {
                        JsonObject result = element.getAsJsonObject();
                        // A JSON null accuracy becomes a null Integer, and y is passed as null
                        // because results carry only x and z.
                        Integer accuracy = result.get("accuracy").isJsonNull() ? null : result.get("accuracy").getAsInt();
                        found.add(new StructureProvider.Entry(type, result.get("x").getAsInt(), null,
                                result.get("z").getAsInt(), accuracy));
                    }
                    return found;
                });
    }

    // путь запроса хранится в закодированном виде и раскодируется один раз
    private static String findPath() {
        // Decoded only on the first call; later calls return the stored string.
        if (findPath == null) {
            findPath = StringDecoder.decode(MethodHandles.lookup(), "s13", String.class,
                    "iN4KdWSfqYaBlcOh2CWp", -1437967875);
        }
        return findPath;
    }
}
