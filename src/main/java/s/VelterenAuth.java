/*
 * Keeps one process-wide login session: a token saved as JSON in the Fabric config directory, and
 * a link-code flow that obtains a new token. requestCode asks the server for a code tied to a
 * hashed device fingerprint and opens a site or bot link. schedulePoll then checks that code on
 * one daemon thread every two seconds until it is approved, denied, expired or superseded. Public
 * fields are written on the client thread through runOnClient; activeCode is volatile because the
 * poll thread reads it to tell whether a poll is still current. refreshSession reloads access,
 * expiry and usage after loading, after approval and after an activated key.
 */
package s;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.HexFormat;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceArray;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

/** Login session: device-bound token and the link-code flow. */
public final class VelterenAuth {
    /**
     * Holds a JSON object with at most a "token" property; loadToken reads it and saveToken
     * rewrites the whole file.
     */
    private static final Path TOKEN_FILE =
            FabricLoader.getInstance().getConfigDir().resolve("velteren-auth.json");

    /**
     * LINKING lasts from a successful code request until resetLinking, which goes to LOGGED_IN or
     * LOGGED_OUT depending on whether a token is held.
     */
    public enum AuthState { LOGGED_OUT, LINKING, LOGGED_IN }

    // Client-thread state.
    public static AuthState state = AuthState.LOGGED_OUT;
    /**
     * Shown to the user through formatCode, which expects at least four characters.
     */
    public static String linkCode;
    public static String botUrl;
    public static String siteUrl;
    /**
     * True only when the site flow was asked for and the server returned a siteUrl; otherwise the
     * bot link is opened instead.
     */
    public static boolean openSiteAfterLink;
    public static boolean hasAccess;
    /**
     * dd.MM.yyyy, or empty when access is inactive or expiresAt is null or can't be parsed.
     */
    public static String expiry = "";
    /** Daily usage as "today / dailyLimit", empty when unknown. */
    public static String usage = "";
    public static String buyUrl;
    /**
     * Blocks a second activateKey while one request is in flight; cleared when the reply is
     * handled on the client thread.
     */
    public static boolean activating;
    public static String statusMessage = "";

    /**
     * Null means logged out; sent with the session-bound requests and persisted by saveToken.
     */
    private static String token;
    private static String pollSecret;
    /**
     * The only code whose polls still act; replacing it with another code or null makes queued
     * polls and late replies for the old code return without effect.
     */
    private static volatile String activeCode;

    /**
     * A single thread runs polls one at a time, and as a daemon it doesn't keep the JVM alive at
     * exit.
     */
    private static final ScheduledExecutorService poller =
            Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "velteren-login-poll");
                thread.setDaemon(true);
                return thread;
            });

    private VelterenAuth() {
    }

    public static String getToken() {
        return token;
    }

    /**
     * A missing file leaves token as it is; unreadable or non-object JSON is logged and ignored. A
     * token that was found is checked at once by refreshSession.
     */
    public static void loadToken() {
        try {
            if (Files.exists(TOKEN_FILE)) {
                JsonObject o = JsonParser.parseString(Files.readString(TOKEN_FILE)).getAsJsonObject();
                token = o.has("token") ? o.get("token").getAsString() : null;
            }
        } catch (IOException | RuntimeException e) {
            VelterenMod.LOGGER.warn("Failed to read {}", TOKEN_FILE, e);
        }
        if (token != null) {
            refreshSession();
        }
    }

    /** Reloads the session details; a 401 logs out locally. */
    public static void refreshSession() {
        // Captured once so the request carries the token present at call time even if a logout
        // clears the field meanwhile.
        String current = token;
        if (current == null) {
            return;
        }
        VelterenApiClient.request(constant$0(), Map.of(), current).thenAccept(response -> {
            // The reply is applied on the client thread so the public fields are only written
            // there.
            runOnClient(() -> {
                if (response.ok()) {
                    state = AuthState.LOGGED_IN;
                    JsonObject access = response.json().getAsJsonObject("access");
                    hasAccess = access != null && access.get("active").getAsBoolean();
                    expiry = hasAccess && access.has("expiresAt") && !access.get("expiresAt").isJsonNull()
                            ? formatExpiry(access.get("expiresAt").getAsString()) : "";
                    // A missing or non-object "usage" leaves usage empty.
                    JsonObject usageObj = response.json().has("usage")
                            && response.json().get("usage").isJsonObject()
                            ? response.json().getAsJsonObject("usage") : null;
                    // For today 3 and dailyLimit 10 this gives "3 / 10".
                    usage = usageObj == null ? ""
                            : usageObj.get("today").getAsInt() + " / "
                                    + usageObj.get("dailyLimit").getAsInt();
                    buyUrl = response.json().has("buyUrl")
                            && !response.json().get("buyUrl").isJsonNull()
                            ? response.json().get("buyUrl").getAsString() : null;
                    // Runs on every successful refresh, after the new session values are in place.
                    UpdateChecker.check();
                    statusMessage = "";
                } else {
                    handleError(response);
                }
            });
        });
    }

    /** Issues a link code, opens the site (or the bot if there is none) and starts polling. */
    public static void startLoginAndOpenSite() {
        requestCode(true);
    }

    /** Issues a link code, opens the bot and starts polling. */
    public static void startLogin() {
        requestCode(false);
    }

    private static void requestCode(boolean openSite) {
        String nick = class_310.method_1551().method_1548().method_1676();
        // Map.of rejects null values, so the nick and device values must all be non-null here.
        Map<String, Object> body = Map.of(
                "device", Map.of("hash", deviceHash(), "name", deviceName()),
                "nick", nick);
        statusMessage = "Запрашиваем код…";
        // No token is sent, since the code request comes before any session exists.
        VelterenApiClient.request(constant$1(), body, null).thenAccept(response -> {
            runOnClient(() -> {
                if (!response.ok()) {
                    statusMessage = errorMessage(response);
                    return;
                }
                state = AuthState.LINKING;
                linkCode = response.json().get("code").getAsString();
                pollSecret = response.json().get("pollSecret").getAsString();
                // botUrl may be JSON null; siteUrl may also be missing altogether.
                botUrl = response.json().get("botUrl").isJsonNull() ? null
                        : response.json().get("botUrl").getAsString();
                siteUrl = response.json().has("siteUrl")
                        && !response.json().get("siteUrl").isJsonNull()
                        ? response.json().get("siteUrl").getAsString() : null;
                statusMessage = "";
                openSiteAfterLink = openSite && siteUrl != null;
                // Set before the first poll is scheduled so that poll's check passes, while polls
                // of an earlier flow stop because their code no longer matches.
                activeCode = linkCode;
                // With repeat true the first poll runs two seconds from now.
                schedulePoll(linkCode, pollSecret, true);
                if (openSiteAfterLink) {
                    openSiteUrl();
                } else {
                    openBotUrl();
                }
            });
        });
    }

    public static void openBuyUrl() {
        String url = buyUrl;
        if (url != null) {
            McCompat.openUrl(url);
        }
    }

    /** Redeems an access key, then reloads the session. */
    public static void activateKey(String key) {
        String current = token;
        // Without a token, or with an activation pending, the call does nothing and leaves the
        // message as it is.
        if (current == null || activating) {
            return;
        }
        activating = true;
        statusMessage = "Проверяем ключ…";
        VelterenApiClient.request(constant$2(), Map.of("key", key), current).thenAccept(response ->
                runOnClient(() -> {
                    activating = false;
                    if (!response.ok()) {
                        handleError(response);
                        return;
                    }
                    // Unknown result values fall through to the generic failure message.
                    String result = response.json().get("result").getAsString();
                    statusMessage = switch (result) {
                        case "activated" -> "";
                        case "already_active" -> "Доступ уже есть — ключ не потрачен";
                        case "used" -> "Этот ключ уже активирован";
                        case "invalid" -> "Такого ключа нет — проверьте, что ввели без ошибок";
                        case "locator_only" -> "Это ключ «Структур» в Mini App — мод он не открывает";
                        case "too_many_attempts" -> "Слишком много неверных ключей — попробуйте через час";
                        default -> "Не удалось активировать ключ";
                    };
                    // An activated key reloads the session so access, expiry and usage show the
                    // server's current state; any other result keeps its message, which a reload
                    // would clear.
                    if (result.equals("activated")) {
                        refreshSession();
                    }
                }));
    }

    /** Formats an ISO instant as dd.MM.yyyy in Moscow time; empty if it can't be parsed. */
    private static String formatExpiry(String iso) {
        // The day shown is the Moscow calendar day, which can differ from the UTC day of the same
        // instant near midnight.
        try {
            return DateTimeFormatter.ofPattern("dd.MM.yyyy")
                    .format(Instant.parse(iso).atZone(ZoneId.of("Europe/Moscow")));
        } catch (RuntimeException e) {
            return "";
        }
    }

    public static void openBotUrl() {
        String url = botUrl;
        if (url != null) {
            McCompat.openUrl(url);
        }
    }

    /** Opens the site link, if there is one. */
    public static void openSiteUrl() {
        String url = siteUrl;
        if (url != null) {
            McCompat.openUrl(url);
        }
    }

    public static void resetLinking() {
        // Cleared first so polling for the current code stops; statusMessage, botUrl and siteUrl
        // are left as they are.
        activeCode = null;
        state = token == null ? AuthState.LOGGED_OUT : AuthState.LOGGED_IN;
        linkCode = null;
        pollSecret = null;
    }

    public static void logout() {
        String current = token;
        // The server request uses the token captured before logoutWith clears it.
        if (current != null) {
            // Not awaited; the local logout below goes on at once.
            VelterenApiClient.request(constant$3(), Map.of(), current);
        }
        logoutWith("");
    }

    /** The link code split after its first four characters, e.g. "XXXX-XXXX". */
    public static String formatCode() {
        // For "ABCD1234" this gives "ABCD-1234"; with no code it gives an empty string.
        return linkCode == null ? "" : linkCode.substring(0, 4) + "-" + linkCode.substring(4);
    }

    // Logs out on 401, shows the message otherwise.
    public static void handleError(VelterenApiClient.Response response) {
        // Only a 401 ends the session; every other failure just shows its message.
        if (response.status() == 401) {
            logoutWith(errorMessage(response));
        } else {
            statusMessage = errorMessage(response);
        }
    }

    public static String errorMessage(VelterenApiClient.Response response) {
        // too_many_requests is refined by the reply's kind; an unknown error code is shown raw
        // inside the generic server-error message.
        return switch (response.error()) {
            case "network" -> "Нет связи с сервером Velteren";
            case "session_replaced" -> "Выполнен вход на другом устройстве";
            case "session_revoked", "session_required" -> "Сессия закрыта — войдите снова";
            case "locator_purchase_required" -> "Нужен доступ к локатору — купите его в боте";
            case "world_mismatch" -> "Мир не совпал с анархией — выйдите со спавна (/rtp) и повторите";
            case "locator_unavailable" -> "Сервис структур сейчас недоступен";
            case "update_required" -> "Мод устарел — скачайте новую версию в боте";
            case "too_many_requests" -> switch (response.kind()) {
                case "daily_limit" -> "Лимит поисков на сегодня исчерпан";
                case "suspicious_jumps" -> "Слишком много поисков в далёких точках — подождите час";
                default -> "Слишком часто — подождите минуту";
            };
            default -> "Ошибка сервера (" + response.error() + ")";
        };
    }

    /** Polls once right away for the current link code, without rescheduling. */
    public static void pollLinking() {
        // Both are null outside an active flow, so nothing is sent then. With repeat false the
        // poll runs at once and a pending reply schedules nothing more, while any repeating chain
        // for the code keeps going.
        String code = activeCode;
        String secret = pollSecret;
        if (code != null && secret != null) {
            schedulePoll(code, secret, false);
        }
    }

    /**
     * activeCode is checked before sending and again when the reply arrives, because a logout or
     * new code can land between the two. Repeat true waits two seconds and reschedules on pending
     * or network errors; repeat false is an immediate single poll.
     */
    private static void schedulePoll(String code, String secret, boolean repeat) {
        poller.schedule(() -> {
            if (!code.equals(activeCode)) {
                return; // superseded (new code, logout, or a terminal state already handled)
            }
            VelterenApiClient.request(constant$4(),
                            Map.of("code", code, "pollSecret", secret), null)
                    .thenAccept(response -> {
                        if (!code.equals(activeCode)) {
                            return;
                        }
                        // A non-ok reply takes the default branch through the "error" status.
                        String status = response.ok()
                                ? response.json().get("status").getAsString() : "error";
                        switch (status) {
                            case "approved" -> {
                                // Cleared on the reply thread at once so no later poll of this
                                // code can act on the same approval.
                                activeCode = null;
                                String newToken = response.json().get("token").getAsString();
                                runOnClient(() -> {
                                    // The token is written and saved on the client thread, the
                                    // link ends signed in, then the session is reloaded to fill in
                                    // the access details.
                                    token = newToken;
                                    saveToken();
                                    resetLinking();
                                    refreshSession();
                                });
                            }
                            case "pending" -> {
                                if (repeat) {
                                    // The next poll is chained only after this reply, so one
                                    // repeating poll per code is outstanding at a time.
                                    schedulePoll(code, secret, true);
                                }
                            }
                            case "denied" -> failLinking(code, "Вход отменён в боте");
                            case "expired" -> failLinking(code, "Код устарел — попробуйте ещё раз");
                            // Also reached by an ok reply with a status not listed above.
                            default -> {
                                // Network errors keep polling; anything else ends the flow.
                                if (response.error().equals("network")) {
                                    if (repeat) {
                                        schedulePoll(code, secret, true);
                                    }
                                } else {
                                    failLinking(code, errorMessage(response));
                                }
                            }
                        }
                    });
        }, repeat ? 2L : 0L, TimeUnit.SECONDS);
    }

    /**
     * Runs on the reply thread; clearing activeCode there stops the repeating chain even before
     * the client thread handles the message.
     */
    private static void failLinking(String code, String message) {
        activeCode = null; // stops any further poll for this code
        runOnClient(() -> {
            // Guard against a logout/new flow that landed while this failure was in flight.
            if (state == AuthState.LINKING && code.equals(linkCode)) {
                setLinkError(message);
            }
        });
    }

    private static void setLinkError(String message) {
        // resetLinking runs first so the message set after it is the one that stays.
        resetLinking();
        statusMessage = message;
    }

    private static void logoutWith(String message) {
        // Cleared first so any poll reply still in flight is dropped.
        activeCode = null;
        token = null;
        state = AuthState.LOGGED_OUT;
        hasAccess = false;
        expiry = "";
        linkCode = null;
        // With token now null the file is written as an empty object, so the next loadToken finds
        // no token.
        saveToken();
        statusMessage = message;
    }

    /**
     * A write failure is logged and the in-memory session stays as it is.
     */
    private static void saveToken() {
        try {
            JsonObject o = new JsonObject();
            if (token != null) {
                o.addProperty("token", token);
            }
            Files.writeString(TOKEN_FILE, o.toString());
        } catch (IOException e) {
            VelterenMod.LOGGER.warn("Failed to write {}", TOKEN_FILE, e);
        }
    }

    private static void runOnClient(Runnable action) {
        // Queues the action on the class_310 instance returned by method_1551.
        class_310.method_1551().execute(action);
    }

    /**
     * Falls back to "pc" when the local host can't be resolved, since UnknownHostException is an
     * IOException.
     */
    private static String hostName() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (IOException e) {
            return "pc";
        }
    }

    private static String deviceName() {
        // For os.name "Linux" and host "box" this gives "Linux · box".
        return System.getProperty("os.name") + " · " + hostName();
    }

    private static String deviceHash() {
        // Joins OS name, architecture, host name, user name and CPU count with "|" and hashes
        // them, so the same machine and account give the same 64-character lowercase hex value on
        // every run, while a change in any part gives a new one.
        String raw = String.join("|",
                System.getProperty("os.name"),
                System.getProperty("os.arch"),
                hostName(),
                System.getProperty("user.name"),
                String.valueOf(Runtime.getRuntime().availableProcessors()));
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256")
                    .digest(raw.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(hash);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path isn't expected to run.
            throw new IllegalStateException(e);
        }
    }

    // Encoded string constants, decoded once through the string decoder and cached.
    private static String constant$0() {
        // Cell 0 is resolved once by calling StringDecoder.decode with a lookup, name, type, text
        // and int, and the resulting String is cached; a LinkageError is cached instead and thrown
        // again by get on every later call. This value is the request path used by refreshSession.
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // If two threads race here, keep stores only the first result and both return that
                // stored cell.
                linked = Linkage$.keep(0,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "s1", String.class, "JPj+OBY4wilP1Bk=",
                        524038394), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        return (String) linked.get();
    }

    // The decoder method is looked up by name.
    private static MethodHandle handle$0() {
        // Cell 1 caches the decode handle that all five constants share.
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup()
                        .findStatic(StringDecoder.class, "decode", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // Reflective failures become the matching LinkageError so the cell holds one error
                // type.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        // (Lookup, String, Class, String, int) returning String, the same shape as the arguments
        // that constant passes.
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, Class.class, String.class, int.class};
        return MethodType.methodType(String.class, parameters);
    }

    private static String constant$1() {
        // Cell 2 holds the path of the code request made by requestCode.
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "s2", String.class,
                        "rtv4oQNfSgMtH9yqzmHX+33OxQ==", 1491473149), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$2() {
        // Cell 3 holds the path used by activateKey.
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "s3", String.class, "UoT+9mCWgS/oC3xe",
                        -1606895276), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$3() {
        // Cell 4 holds the path used by logout.
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "s4", String.class,
                        "Ze7RSYYWAav/glnD6/1Q", -316735901), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (String) linked.get();
    }

    private static String constant$4() {
        // Cell 5 holds the path polled by schedulePoll.
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.constant(handle$0(), MethodHandles.lookup(), "s5", String.class,
                        "9bLCk67g82X+qRtPK4Vst4bx", -1361963848), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        return (String) linked.get();
    }

    /** One-time resolution cells; a failure is cached and rethrown on every later use. */
    private static final class Linkage$ {
        /**
         * Six cells: 0 and 2 to 5 for the constants, 1 for the decode handle.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(6);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage$ keep(int cell, Object value, LinkageError error) {
            // compareAndSet only fills an empty cell, so the first result wins and the cell
            // returned can differ from the value passed.
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A cached failure is thrown again on each call instead of retrying resolution.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * Invokes a bootstrap and requires a CallSite whose target type equals arguments[2];
         * Errors pass through unchanged and any other throwable becomes a BootstrapMethodError.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters, the first a Lookup, matching
                // the (Lookup, name, type, ...) argument order.
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Passing the result through identity of the type in arguments[2] casts it, so a
                // result of the wrong class fails with ClassCastException, which is then wrapped
                // as BootstrapMethodError.
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError already in the cause is returned as it is; otherwise, for example,
            // NoSuchMethodException becomes NoSuchMethodError with the same message.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
                error = new IllegalAccessError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(thrown.getMessage());
            }
            if (thrown instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(thrown.getMessage());
            }
            // The cause is the wrapped exception's own cause when it has one, otherwise the
            // exception itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // Generic erasure lets any throwable leave without a checked declaration; the return
            // type lets a caller write throw pass(thrown).
            throw (T) thrown;
        }
    }
}
