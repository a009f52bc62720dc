/*
 * Asks an update endpoint whether a newer build exists, sending the mod and game versions with the
 * auth token, and copies the answer into static fields on the client's main thread. The UI reads
 * that state through getLatestLabel, hasDownloadUrl, openDownload and notifyIfNeeded, so they
 * report nothing new until a check has succeeded. The request address is produced by calling
 * StringDecoder.decode through a method handle. The handle and the address, or the LinkageError
 * that stopped them, are each stored once in a cell of Linkage.
 */
package s;

import com.google.gson.JsonObject;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_370;

/**
 * Проверка обновлений: запрос к серверу и однократное уведомление о новой версии.
 * При неуспешном ответе состояние не меняется.
 */
public final class UpdateChecker {
    public static String latestVersion;
    public static boolean updateAvailable;
    public static boolean beta;
    public static boolean required;
    private static String downloadUrl;
    /**
     * Set before the toast is shown and never cleared here, so at most one toast appears while
     * this class stays loaded.
     */
    private static boolean notified;

    private UpdateChecker() {}

    /**
     * notifyIfNeeded shows nothing until this answer has set updateAvailable, since it starts
     * false.
     */
    public static void check() {
        VelterenApiClient.request(endpoint(), Map.of(
                "version", VelterenMod.VERSION, "mcVersion", VelterenMod.MC_VERSION), VelterenAuth.getToken())
                .thenAccept(r -> class_310.method_1551().execute(() -> {
                    // latest, updateAvailable, required and downloadUrl must be present, and only
                    // beta may be missing; a missing key throws inside this task, keeping any
                    // fields assigned before it.
                    if (!r.ok()) return;
                    JsonObject body = r.json();
                    latestVersion = body.get("latest").isJsonNull() ? null : body.get("latest").getAsString();
                    updateAvailable = body.get("updateAvailable").getAsBoolean();
                    required = body.get("required").getAsBoolean();
                    // A missing beta key counts as false.
                    beta = body.has("beta") && body.get("beta").getAsBoolean();
                    downloadUrl = body.get("downloadUrl").isJsonNull() ? null : body.get("downloadUrl").getAsString();
                }));
    }

    public static String getLatestLabel() {
        // Appends the beta marker after a space when beta is set; otherwise it returns
        // latestVersion unchanged, null included.
        return beta ? latestVersion + " бета" : latestVersion;
    }

    public static boolean hasDownloadUrl() {
        return downloadUrl != null;
    }

    /** Открывает страницу скачивания в системном браузере. */
    public static void openDownload() {
        if (downloadUrl != null) {
            McCompat.openUrl(downloadUrl);
        }
    }

    /** Однократное всплывающее уведомление, если доступна новая версия. */
    public static void notifyIfNeeded(class_310 client) {
        // Nothing happens until a check reports an update; a required update gets a fixed title,
        // and otherwise the title carries the label from getLatestLabel.
        if (!updateAvailable || notified) return;
        notified = true;
        class_370.method_27024(client.method_1566(), class_370.class_9037.field_47588,
                class_2561.method_43470(required
                        ? "Velteren: нужно обновление"
                        : "Velteren: доступна " + getLatestLabel()),
                class_2561.method_43470("Скачайте новую версию в боте — кнопка в меню мода"));
    }

    /** Адрес запроса вычисляется один раз и кешируется вместе с возможной ошибкой. */
    private static String endpoint() {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The lookup, a name, the String type, an encoded argument and an int go to the
                // decode handle; constant returns the result cast to String.
                linked = Linkage.keep(0,
                        Linkage.constant(bootstrapHandle(), MethodHandles.lookup(), "s9", String.class,
                        "SqlYfoYnOJIscswTqaIj7A==", -907400312), null);
            } catch (LinkageError failure) {
                // A stored error is rethrown by every later call instead of decoding again.
                linked = Linkage.keep(0, null, failure);
            }
        }
        return (String) linked.get();
    }

    /**
     * Cell 1 keeps the decode handle found with the type from bootstrapType, so the lookup runs
     * once.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(StringDecoder.class, "decode",
                        bootstrapType()), null);
            } catch (ReflectiveOperationException failure) {
                // failure turns the reflective exception into the matching LinkageError, so the
                // cell holds only a value or a LinkageError.
                linked = Linkage.keep(1, null, Linkage.failure(failure));
            } catch (LinkageError failure) {
                linked = Linkage.keep(1, null, failure);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        return MethodType.methodType(String.class, new Class<?>[]{
            MethodHandles.Lookup.class,
            String.class,
            Class.class,
            String.class,
            int.class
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
            // When two threads race, compareAndSet keeps the first entry, and both callers get
            // that entry back from the cell.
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
            // A LinkageError cause is returned as is; IllegalAccessException,
            // NoSuchMethodException and NoSuchFieldException become IllegalAccessError,
            // NoSuchMethodError and NoSuchFieldError, and anything else becomes
            // IncompatibleClassChangeError. The cause is set to the exception's own cause or, if
            // it has none, to the exception itself.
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

                // Casting through the identity handle makes a non-String result fail with
                // ClassCastException, which is wrapped below in BootstrapMethodError; Errors,
                // including the one from the parameter check, pass through unchanged.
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
