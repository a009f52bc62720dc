/*
 * Keeps a static list of generations fetched from a remote endpoint and looks entries up by
 * anarchy number or hash. refresh sends an asynchronous request and handles the answer on the
 * client's main thread through execute, where it parses the JSON and replaces the static fields.
 * The request address comes from endpoint, which calls StringDecoder.decode through a method
 * handle from bootstrapHandle. Each result, or the LinkageError that stopped it, is stored once in
 * a Linkage cell and reused.
 */
package s;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.class_310;

/**
 * Кеш таблицы генераций: номер анархии → генерация.
 * Повторная загрузка не раньше чем через 10 минут, пока таблица не пуста.
 */
public final class AnarchyGenerations {
    private static final long CACHE_TTL_MS = 600_000;

    public record Generation(int number, String hash, List<Integer> anarchies) {}

    /**
     * Starts empty, so lookups return null and the age check cannot skip the first fetch; refresh
     * replaces the reference rather than editing the list.
     */
    public static List<Generation> generations = List.of();
    /**
     * Set just before a request and cleared when its answer is handled; while it is true, refresh
     * returns at once, so requests do not overlap.
     */
    public static boolean loading;
    public static String error;
    /**
     * Time of the last successful parse, starting at 0.
     */
    private static long lastFetch;

    private AnarchyGenerations() {}

    public static void refresh() {
        if (loading) return;
        // Skips only when both conditions hold: a fetch 5 minutes ago with a non-empty list
        // returns here, but an empty list is fetched again whatever its age.
        if (System.currentTimeMillis() - lastFetch < CACHE_TTL_MS && !generations.isEmpty()) return;
        loading = true;
        VelterenApiClient.request(endpoint(), Map.of(), null)
                .thenAccept(r -> class_310.method_1551().execute(() -> {
                    // Cleared before the ok check so that a failed response allows another
                    // attempt. lastFetch is left unchanged, so the TTL does not delay that
                    // attempt. The error stays shown until an answer succeeds.
                    loading = false;
                    if (!r.ok()) {
                        error = "Не удалось загрузить генерации";
                        return;
                    }
                    List<Generation> parsed = new ArrayList<>();
                    // Expects a generations array of objects, each with an anarchies array and an
                    // integer number; a missing key or wrong type throws inside this task, which
                    // keeps the old list, error and lastFetch.
                    for (JsonElement el : r.json().getAsJsonArray("generations")) {
                        JsonObject obj = el.getAsJsonObject();
                        List<Integer> anarchies = new ArrayList<>();
                        for (JsonElement a : obj.getAsJsonArray("anarchies")) anarchies.add(a.getAsInt());
                        String hash = obj.has("hash") && !obj.get("hash").isJsonNull()
                                ? obj.get("hash").getAsString() : null;
                        parsed.add(new Generation(obj.get("number").getAsInt(), hash, anarchies));
                    }
                    // lastFetch is stamped only here, so the wait counts from the last successful
                    // parse.
                    generations = parsed;
                    error = null;
                    lastFetch = System.currentTimeMillis();
                }));
    }

    /**
     * Scans in list order, so when two generations list the same number the earlier one wins;
     * returns null when none does or the list is empty.
     */
    public static Generation findByAnarchy(int number) {
        for (Generation g : generations) {
            if (g.anarchies().contains(number)) return g;
        }
        return null;
    }

    /** Генерация по хешу; null, если не нашли. */
    public static Generation findByHash(String hash) {
        // equals is called on the argument, so generations without a hash never match.
        if (hash == null) return null;
        for (Generation g : generations) {
            if (hash.equals(g.hash())) return g;
        }
        return null;
    }

    /**
     * The first call decodes the address into cell 0; later calls only read it, and a stored
     * LinkageError is thrown again each time.
     */
    private static String endpoint() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "s12", String.class,
                        "xi1hTXARgEMYKKvINEx0xeOdVLQ=", -19580895), null);
            } catch (LinkageError failure) {
                // Storing the error keeps a failed decode from being retried.
                linked = Linkage.keep(0, null, failure);
            }
        }
        return (String) linked.get();
    }

    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(StringDecoder.class, "decode",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException failure) {
                // failure maps the reflective exception to the matching LinkageError, so a cell
                // holds only a value or a LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                linked = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(String.class, new Class<?>[]{
            MethodHandles.Lookup.class, String.class, Class.class, String.class, int.class
        });
    }

    private static final class Linkage {
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(2);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // When threads race, compareAndSet keeps the first entry, and reading the cell back
            // makes every caller use that one.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            if (error != null) {
                throw error;
            }

            return value;
        }

        static <T extends Throwable> RuntimeException pass(Throwable failure) throws T {
            throw (T) failure;
        }

        static LinkageError failure(ReflectiveOperationException failure) {
            // A LinkageError cause is returned as is; otherwise IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException map to the matching Error and
            // anything else to IncompatibleClassChangeError. For example, a NoSuchMethodException
            // with no cause becomes a NoSuchMethodError whose cause is that exception.
            if (failure.getCause() instanceof LinkageError linkage) {
                return linkage;
            }

            LinkageError link = new IncompatibleClassChangeError(failure.getMessage());

            if (failure instanceof IllegalAccessException) {
                link = new IllegalAccessError(failure.getMessage());
            }

            if (failure instanceof NoSuchMethodException) {
                link = new NoSuchMethodError(failure.getMessage());
            }

            if (failure instanceof NoSuchFieldException) {
                link = new NoSuchFieldError(failure.getMessage());
            }

            link.initCause(failure.getCause() == null ? failure : failure.getCause());
            return link;
        }

        static Object site(MethodHandle bootstrap, Object... invocation) {
            try {
                Object callSite = bootstrap.invokeWithArguments(invocation);

                if (!(callSite instanceof CallSite site)) {
                    throw new ClassCastException();
                }


                if (!site.getTarget().type().equals(invocation[2])) {
                    throw new WrongMethodTypeException();
                }

                return callSite;
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... invocation) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }

                // Casting through the identity handle for the requested type makes a result of
                // another type throw ClassCastException, which the catch below wraps in
                // BootstrapMethodError.
                return MethodHandles.identity((Class<?>) invocation[2])
                        .invoke(bootstrap.invokeWithArguments(invocation));
            } catch (Error failure) {
                throw failure;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }
    }
}
