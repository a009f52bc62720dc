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

public class AnarchyLocator implements _1111Il11ll1IIl1lIlll {
    private static String findPath;

    /**
     * Precondition failures come back as failed futures, not thrown exceptions, so callers handle
     * every error through the returned future.
     */
    @Override
    public CompletableFuture<List<_1111Il11ll1IIl1lIlll._1lIII11I1111I1lllI11>> _1lIII11I1111I1lllI11(_11I1lIlI1I1IIlIll1lI type, int x, int y, int z) {
        if (s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11() == null) {
            return CompletableFuture.failedFuture(new _1111Il11ll1IIl1lIlll._IllIIIIIlIlII1l1lI1I("Войдите через Telegram в «Настройках»"));
        }

        class_310 mc = class_310.method_1551();
        // A null world means the client is not in a world yet. Anything other than the overworld
        // is rejected before any request is sent.
        if (mc.field_1687 == null || mc.field_1687.method_27983() != class_1937.field_25179) {
            return CompletableFuture.failedFuture(new _1111Il11ll1IIl1lIlll._IllIIIIIlIlII1l1lI1I("Локатор работает только в обычном мире"));
        }

        Integer anarchy = _ll111lllI1l1ll1lII1l._1lIII11I1111I1lllI11();
        if (anarchy == null) {
            return CompletableFuture.failedFuture(new _1111Il11ll1IIl1lIlll._IllIIIIIlIlII1l1lI1I("Не удалось определить анархию по табло"));
        }

        // Map.of rejects null values, which is why anarchy is checked first. The y argument is not
        // sent.
        Map<String, Object> params = Map.of(
                "anarchy", anarchy,
                "worldHash", _ll111lllI1l1ll1lII1l._IllIIIIIlIlII1l1lI1I(),
                "x", x,
                "z", z,
                "types", List.of(type._II11IIIIIIlI111ll1Il),
                "nick", class_310.method_1551().method_1548().method_1676()
        );

        return s._IllIIIIIlIlII1l1lI1I._1lIII11I1111I1lllI11(findPath(), params, s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11())
                .thenApply(response -> {
                    if (!response._1lIII11I1111I1lllI11()) {
                        // thenApply runs on whichever thread completes the request, so the
                        // response handling is posted to the client thread. The throw then fails
                        // the returned future.
                        class_310.method_1551().execute(() -> s._1lIII11I1111I1lllI11._1lIII11I1111I1lllI11(response));
                        throw new _1111Il11ll1IIl1lIlll._IllIIIIIlIlII1l1lI1I(s._1lIII11I1111I1lllI11._IllIIIIIlIlII1l1lI1I(response));
                    }
                    List<_1111Il11ll1IIl1lIlll._1lIII11I1111I1lllI11> found = new ArrayList<>();
                    for (JsonElement element : response._ll111lllI1l1ll1lII1l().getAsJsonArray("results")) {
                        JsonObject result = element.getAsJsonObject();
                        // A JSON null accuracy becomes a Java null rather than a number.
                        Integer accuracy = result.get("accuracy").isJsonNull() ? null : result.get("accuracy").getAsInt();
                        // The results carry only x and z, so y is always null.
                        found.add(new _1111Il11ll1IIl1lIlll._1lIII11I1111I1lllI11(type, result.get("x").getAsInt(), null,
                                result.get("z").getAsInt(), accuracy));
                    }
                    return found;
                });
    }

    // путь запроса хранится в закодированном виде и раскодируется один раз
    private static String findPath() {
        // Decoded on the first call only, then served from the static field.
        if (findPath == null) {
            findPath = _11lIl1IIl1111IIIIIll._1lIII11I1111I1lllI11(MethodHandles.lookup(), "s13", String.class,
                    "iN4KdWSfqYaBlcOh2CWp", -1437967875);
        }
        return findPath;
    }
}
