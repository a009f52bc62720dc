// Stand-in for the mod's web API (its maker's service). The request paths are hidden strings in the mod:
// they are unknown here and unused. Each POST is answered by its JSON body's keys and its session token,
// from this server's own state and the data files under standin/ on the classpath.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.Executors;

public final class ApiStandIn {
    private static final Gson GSON = new Gson();

    private record Answer(int status, JsonObject body) {}

    private record Farm(JsonObject schematic, boolean locked) {}

    private record Code(String secret, Instant issued, int[] polls) {}

    /** One issued session, as the state file keeps it. */
    private static final class Session {
        boolean access;
        String expiresAt;
        String day;
        int today;
    }

    private final SecureRandom random = new SecureRandom();
    private final Path stateFile;
    private final JsonArray generations;
    private final Map<String, Farm> farms = new HashMap<>();
    private final JsonArray farmList = new JsonArray();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final HttpServer server;
    private int dailyLimit = 20;
    private Duration codeLifetime = Duration.ofMinutes(10);
    private String latest = "1.1.0";
    private String minimum = "1.0.0";

    private ApiStandIn(Path stateFile) throws IOException {
        this.stateFile = stateFile;
        generations = resource("generations.json").getAsJsonArray("generations");
        for (JsonElement element : resource("farms/index.json").getAsJsonArray("farms")) {
            JsonObject entry = element.getAsJsonObject();
            String id = entry.get("id").getAsString();
            JsonObject farm = resource("farms/" + id + ".json");
            farms.put(id, new Farm(farm, entry.get("locked").getAsBoolean()));
            farmList.add(obj("id", id, "name", farm.get("name"), "size", farm.get("size"), "blockCount", blockCount(farm),
                    "free", entry.get("free"), "locked", entry.get("locked"), "note", farm.get("note")));
        }
        if (stateFile != null && Files.exists(stateFile)) {
            Map<String, Session> saved = GSON.fromJson(Files.readString(stateFile),
                    new TypeToken<Map<String, Session>>() {}.getType());
            if (saved != null) {
                sessions.putAll(saved);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Idle daemon threads end by themselves after a stop.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts on a loopback port the OS picks; sessions are kept in stateFile unless it is null. */
    public static ApiStandIn start(Path stateFile) {
        try {
            return new ApiStandIn(stateFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The only way a session gets paid access (for 30 days). */
    public synchronized void grantAccess(String token) {
        Session session = sessions.get(token);
        if (session == null) {
            throw new IllegalArgumentException("unknown token");
        }
        session.access = true;
        session.expiresAt = Instant.ofEpochSecond(Instant.now().getEpochSecond()).plus(Duration.ofDays(30)).toString();
        save();
    }

    public synchronized void setDailyLimit(int limit) {
        dailyLimit = limit;
    }

    public synchronized void setCodeLifetime(Duration lifetime) {
        codeLifetime = lifetime;
    }

    public synchronized void setLatest(String version) {
        latest = version;
    }

    public synchronized void setMinimum(String version) {
        minimum = version;
    }

    private void handle(HttpExchange exchange) throws IOException {
        Answer answer;
        try (InputStream in = exchange.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            String token = auth == null ? null : auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth;
            JsonElement body = exchange.getRequestMethod().equals("POST") && !text.isBlank()
                    ? JsonParser.parseString(text) : null;
            answer = body != null && body.isJsonObject() ? answer(body.getAsJsonObject(), token) : error(400, "bad_request");
        } catch (RuntimeException e) { // malformed JSON, a missing or mistyped field
            answer = error(400, "bad_request");
        }
        byte[] bytes = answer.body().toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Picks the answer by the body's keys and the token. */
    private synchronized Answer answer(JsonObject body, String token) {
        if (body.has("device") && body.get("device").isJsonObject()) {
            return signIn();
        }
        if (body.has("code") && body.has("pollSecret")) {
            return poll(body.get("code").getAsString(), body.get("pollSecret").getAsString());
        }
        if (body.has("version")) {
            String given = body.get("version").getAsString();
            return ok(obj("latest", latest, "updateAvailable", compare(given, latest) < 0,
                    "required", compare(given, minimum) < 0, "beta", false,
                    "downloadUrl", url() + "/download?version=" + latest));
        }
        if (body.size() == 0 && token == null) {
            return ok(obj("generations", generations));
        }
        if (body.size() > 0 && !body.has("key") && !body.has("anarchy") && !body.has("id")) {
            return error(400, "bad_request");
        }
        Session session = token == null ? null : sessions.get(token);
        if (session == null) {
            return error(401, "session_required");
        }
        rollDay(session);
        if (body.has("key")) {
            return ok(obj("result", "invalid"));
        }
        if (body.has("anarchy")) {
            return locate(session, body);
        }
        if (body.has("id")) {
            Farm farm = farms.get(body.get("id").getAsString());
            return farm == null ? error(404, "farm_not_found")
                    : farm.locked() ? error(403, "subscription_required") : ok(farm.schematic());
        }
        // The session (and the logout, which sends the same request).
        boolean active = active(session);
        return ok(obj("access", obj("active", active, "expiresAt", active ? session.expiresAt : null),
                "usage", obj("today", session.today, "dailyLimit", dailyLimit),
                "buyUrl", url() + "/buy", "farms", farmList));
    }

    /** A fresh 8-character code and its poll secret. */
    private Answer signIn() {
        String code;
        do {
            code = "";
            while (code.length() < 8) {
                code += "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".charAt(random.nextInt(36));
            }
        } while (codes.containsKey(code));
        String secret = randomId(18);
        codes.put(code, new Code(secret, Instant.now(), new int[1]));
        return ok(obj("code", code, "pollSecret", secret,
                "botUrl", url() + "/bot?start=" + code, "siteUrl", url() + "/site?code=" + code));
    }

    /** Pending on the first poll, approved with a new session on the next, expired after the lifetime. */
    private Answer poll(String code, String secret) {
        Code issued = codes.get(code);
        if (issued == null) {
            return error(404, "code_not_found");
        }
        if (!issued.secret().equals(secret)) {
            return error(403, "forbidden");
        }
        if (Instant.now().isAfter(issued.issued().plus(codeLifetime))) {
            return ok(obj("status", "expired"));
        }
        if (issued.polls()[0]++ == 0) {
            return ok(obj("status", "pending"));
        }
        codes.remove(code);
        String token = randomId(32);
        Session session = new Session();
        session.day = today();
        sessions.put(token, session);
        save();
        return ok(obj("status", "approved", "token", token));
    }

    private Answer locate(Session session, JsonObject body) {
        int anarchy = body.get("anarchy").getAsInt();
        String worldHash = body.get("worldHash").getAsString();
        int x = body.get("x").getAsInt();
        int z = body.get("z").getAsInt();
        JsonArray types = body.getAsJsonArray("types");
        if (types.isEmpty()) {
            return error(400, "bad_request");
        }
        if (!active(session)) {
            return error(403, "locator_purchase_required");
        }
        JsonElement hash = null;
        for (JsonElement element : generations) {
            JsonObject generation = element.getAsJsonObject();
            if (generation.getAsJsonArray("anarchies").contains(new JsonPrimitive(anarchy))) {
                hash = generation.get("hash");
                break;
            }
        }
        if (hash == null || !hash.equals(new JsonPrimitive(worldHash))) {
            return error(409, "world_mismatch");
        }
        if (session.today >= dailyLimit) {
            return new Answer(429, obj("error", "too_many_requests", "kind", "daily_limit"));
        }
        JsonArray results = new JsonArray();
        for (JsonElement type : types) {
            // The same place, world and type always give the same hits.
            Random hits = new Random((worldHash.hashCode() * 31L + type.getAsString().hashCode()) * 1_000_003L
                    ^ ((long) x << 32 | (z & 0xFFFFFFFFL)));
            for (int i = 2 + hits.nextInt(3); i > 0; i--) {
                results.add(obj("x", x + hits.nextInt(801) - 400, "z", z + hits.nextInt(801) - 400,
                        "accuracy", 60 + hits.nextInt(40)));
            }
        }
        session.today++;
        save();
        return ok(obj("results", results));
    }

    /** Numeric dotted comparison; a part counts by its leading digits, a missing part is 0. */
    private static int compare(String a, String b) {
        String[] left = a.split("\\."), right = b.split("\\.");
        int c = 0;
        for (int i = 0; c == 0 && i < Math.max(left.length, right.length); i++) {
            c = Integer.compare(part(left, i), part(right, i));
        }
        return c;
    }

    private static int part(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    private static boolean active(Session session) {
        return session.access && Instant.parse(session.expiresAt).isAfter(Instant.now());
    }

    /** The UTC date, yyyy-MM-dd. */
    private static String today() {
        return Instant.now().toString().substring(0, 10);
    }

    private static void rollDay(Session session) {
        if (!today().equals(session.day)) {
            session.day = today();
            session.today = 0;
        }
    }

    /** Blocks placed: ids are little-endian u16, 0 = empty, i = palette[i - 1] (air not counted). */
    private static int blockCount(JsonObject farm) {
        JsonArray palette = farm.getAsJsonArray("palette");
        byte[] ids = Base64.getDecoder().decode(farm.get("blocks").getAsString());
        int count = 0;
        for (int i = 0; i + 1 < ids.length; i += 2) {
            int id = (ids[i] & 0xFF) | (ids[i + 1] & 0xFF) << 8;
            count += id >= 1 && id <= palette.size() && !palette.get(id - 1).getAsString().equals("minecraft:air") ? 1 : 0;
        }
        return count;
    }

    private static JsonObject resource(String name) throws IOException {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/standin/" + name)) {
            String text = new String(Objects.requireNonNull(in, "standin/" + name).readAllBytes(), StandardCharsets.UTF_8);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void save() {
        if (stateFile == null) {
            return;
        }
        try {
            Files.createDirectories(stateFile.toAbsolutePath().getParent());
            Files.writeString(stateFile, GSON.toJson(sessions));
        } catch (IOException e) {
            System.err.println("API stand-in: could not save " + stateFile + ": " + e);
        }
    }

    private String randomId(int count) {
        byte[] bytes = new byte[count];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    /** A JSON object from key/value pairs; JSON values go in as they are, null becomes JSON null. */
    private static JsonObject obj(Object... pairs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < pairs.length; i += 2) {
            o.add((String) pairs[i], pairs[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(pairs[i + 1]));
        }
        return o;
    }

    private static Answer ok(JsonObject body) {
        return new Answer(200, body);
    }

    private static Answer error(int status, String code) {
        return new Answer(status, obj("error", code));
    }
}
