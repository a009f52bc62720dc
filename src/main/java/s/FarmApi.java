/*
 * Fetches the list of farms and the description of a single farm from the Velteren API, returning
 * futures that fail with StructureProvider.LoadException on missing login or an error response.
 * Both fetches send the stored token and pass each response through checkResponse before parsing.
 * The two request paths are produced at first use by calling StringDecoder.decode through a method
 * handle. Each result, or the LinkageError raised while producing it, is cached in a Linkage slot,
 * so later calls return the same string or rethrow the same error.
 */
package s;

import com.google.gson.JsonElement;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.class_310;

/** Запросы ферм: список ферм и описание одной фермы по id. */
public final class FarmApi {

    private FarmApi() {
    }

    /** Список ферм; при заданной VELTEREN_DEMO возвращается встроенный демо-список. */
    public static CompletableFuture<List<StructureTemplate.Info>> fetchFarms() {
        // Demo mode needs neither a token nor the network: the five entries are returned as an
        // already-completed future.
        if (System.getenv("VELTEREN_DEMO") != null) {
            return CompletableFuture.completedFuture(List.of(
                    new StructureTemplate.Info("blaze-lite", "Ифриты · бичка",
                            20, 14, 20, 2712, true, false, ""),
                    new StructureTemplate.Info("blaze", "Ифриты · фул",
                            56, 118, 56, 107252, false, true,
                            "Для постройки нужно выкопать 3×3 чанка + 6 блоков. Высота — 60"),
                    new StructureTemplate.Info("creeper-lite", "Криперы · бичка",
                            11, 12, 11, 800, true, false, ""),
                    new StructureTemplate.Info("creeper", "Криперы · фул",
                            54, 118, 54, 213704, false, true,
                            "Для постройки нужно выкопать 3×3 чанка + 6 блоков. Высота — 60"),
                    new StructureTemplate.Info("scute-lite", "Чешуйки · бичка",
                            11, 9, 11, 620, true, false, "")));
        }
        // Without a token, the failure is returned as a future rather than thrown, so callers
        // handle it in the same way as a failed request.
        if (VelterenAuth.getToken() == null) {
            return CompletableFuture.failedFuture(new StructureProvider.LoadException(
                    "Войдите через Telegram в «Настройках»"));
        }
        return VelterenApiClient.request(farmsPath(), Map.of(),
                        VelterenAuth.getToken())
                .thenApply(result -> {
                    // An exception thrown here makes the returned future complete exceptionally
                    // instead of escaping to the caller.
                    checkResponse(result);
                    List<StructureTemplate.Info> farms = new ArrayList<>();
                    // Each element of the "farms" array becomes one Info, in the order the server
                    // sent them.
                    for (JsonElement item : result.json().getAsJsonArray("farms")) {
                        farms.add(StructureTemplate.readInfo(item.getAsJsonObject()));
                    }
                    return farms;
                });
    }

    /** Описание фермы по её id. */
    public static CompletableFuture<StructureTemplate> fetchFarm(String slug) {
        if (VelterenAuth.getToken() == null) {
            return CompletableFuture.failedFuture(new StructureProvider.LoadException(
                    "Войдите через Telegram в «Настройках»"));
        }
        return VelterenApiClient.request(farmPath(), Map.of("id", slug),
                        VelterenAuth.getToken())
                .thenApply(result -> {
                    checkResponse(result);
                    return StructureTemplate.load(result.json());
                });
    }

    /** При неуспешном ответе передаёт его в клиентский поток и бросает исключение с текстом ошибки. */
    private static void checkResponse(VelterenApiClient.Response result) {
        if (result.ok()) {
            return;
        }
        // The error is handed to the executor of class_310.method_1551(), so
        // VelterenAuth.handleError does not run on the thread that completed the request; the
        // throw below still fails the future right away.
        class_310.method_1551().execute(() -> VelterenAuth.handleError(result));
        // Only the "farm_not_found" code gets a fixed farm-specific message; every other code is
        // worded by VelterenAuth.errorMessage.
        throw new StructureProvider.LoadException(
                result.error().equals("farm_not_found")
                        ? "Ферма не найдена"
                        : VelterenAuth.errorMessage(result));
    }

    private static String farmsPath() {
        // Slot 0 holds the decoded list path. Once set, it is returned, or its stored error
        // rethrown, without calling the decoder again.
        Linkage linked = Linkage.cells.get(0);
        if (linked != null) return (String) linked.get();
        try {
            return (String) Linkage.keep(0, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                    "s10", String.class, "BixXRtOecMoacPAQ8Dw=", 1418997417), null).get();
        } catch (LinkageError error) {
            // BootstrapMethodError is a LinkageError, so any failure wrapped by Linkage.constant
            // is cached here and thrown on this and every later call.
            return (String) Linkage.keep(0, null, error).get();
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Slot 1 shares the decode handle between both path methods, so the reflective lookup runs
        // only until one result is stored.
        Linkage linked = Linkage.cells.get(1);
        if (linked != null) return (MethodHandle) linked.get();
        try {
            return (MethodHandle) Linkage.keep(1, MethodHandles.lookup().findStatic(StringDecoder.class,
                    "decode", bootstrapType()), null).get();
        } catch (ReflectiveOperationException error) {
            // A failed lookup, such as NoSuchMethodException, is turned into the matching
            // LinkageError so that it can be cached like any other failure.
            return (MethodHandle) Linkage.keep(1, null, Linkage.failure(error)).get();
        } catch (LinkageError error) {
            return (MethodHandle) Linkage.keep(1, null, error).get();
        }
    }

    private static MethodType bootstrapType() {
        // The handle must match decode's signature exactly: a Lookup, a name, a Class and a
        // String, an int, returning String.
        return MethodType.methodType(String.class, new Class<?>[] {
                MethodHandles.Lookup.class, String.class, Class.class, String.class, int.class
        });
    }

    private static String farmPath() {
        // Slot 2 caches the single-farm path in the same way as slot 0; the farm id is sent
        // separately as the "id" parameter.
        Linkage linked = Linkage.cells.get(2);
        if (linked != null) return (String) linked.get();
        try {
            return (String) Linkage.keep(2, Linkage.constant(bootstrapHandle(), MethodHandles.lookup(),
                    "s11", String.class, "A6osav5icMM0MiRRWw==", -1922404377), null).get();
        } catch (LinkageError error) {
            return (String) Linkage.keep(2, null, error).get();
        }
    }

    private static final class Linkage {

        /**
         * One slot per cached value: 0 is the list path, 1 is the decode handle and 2 is the farm
         * path. Null means not yet resolved.
         */
        static final AtomicReferenceArray<Linkage> cells =
                new AtomicReferenceArray<>(3);

        final Object value;
        /**
         * At most one of value and error is meaningful; a non-null error takes precedence in get.
         */
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first entry stored in a slot. A thread that loses the
            // race receives the winner's value or error, so every caller sees one outcome.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object result = bootstrap.invokeWithArguments(arguments);
                if (!(result instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) result).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return result;
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The first parameter must be a Lookup, matching the order in which the arguments
                // are passed.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // identity of arguments[2], the requested type such as String.class, casts the
                // decoder's result. A mismatch raises ClassCastException, which the catch below
                // wraps as BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable throwable) {
                throw new BootstrapMethodError(throwable);
            }
        }

        static LinkageError failure(ReflectiveOperationException cause) {
            // A LinkageError that already caused the reflective failure is reused as it is.
            if (cause.getCause() instanceof LinkageError error) {
                return error;
            }
            // IncompatibleClassChangeError is the fallback; the checks below replace it for the
            // three specific exception types. For example, NoSuchMethodException("x") becomes
            // NoSuchMethodError("x") with that exception as its cause.
            LinkageError error = new IncompatibleClassChangeError(cause.getMessage());
            if (cause instanceof IllegalAccessException) {
                error = new IllegalAccessError(cause.getMessage());
            }
            if (cause instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(cause.getMessage());
            }
            if (cause instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(cause.getMessage());
            }
            error.initCause(cause.getCause() == null ? cause : cause.getCause());
            return error;
        }

        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable error) throws T {
            throw (T) error;
        }
    }
}
