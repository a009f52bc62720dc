package s;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Web API client: posts a JSON body to the configured apiUrl plus the path, asynchronously. */
public final class VelterenApiClient {
    private static final Gson GSON = new Gson();
    private static final HttpClient HTTP = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(10)).build();

    private VelterenApiClient() {
    }

    /**
     * An answer: ok for any 2xx status. error is the body's "error" code ("network" when the
     * server could not be reached), never null; kind is the body's "kind", empty when absent.
     */
    public record Response(int status, JsonObject json, String error, String kind) {
        public boolean ok() {
            return status >= 200 && status < 300;
        }
    }

    /** The session token, when given, goes in the Authorization header. */
    public static CompletableFuture<Response> request(String path, Map<String, ?> body, String token) {
        // path is appended to apiUrl with no separator added.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(VelterenMod.instance.apiUrl + path))
                .timeout(Duration.ofSeconds(15))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(GSON.toJson(body)));
        // A null token sends the request with no Authorization header.
        if (token != null) {
            request.header("Authorization", "Bearer " + token);
        }
        // Any failure, whether connect timeout (10 s), request timeout (15 s), no route or an
        // exception thrown in read, becomes status 0 with error "network", so callers never see
        // the future complete exceptionally.
        return HTTP.sendAsync(request.build(), HttpResponse.BodyHandlers.ofString())
                .thenApply(VelterenApiClient::read)
                .exceptionally(failure -> new Response(0, new JsonObject(), "network", ""));
    }

    private static Response read(HttpResponse<String> answer) {
        JsonObject json;
        try {
            // A body that is not JSON, or is JSON but not an object, falls back to an empty
            // object, so the lookups below still run.
            json = JsonParser.parseString(answer.body()).getAsJsonObject();
        } catch (RuntimeException e) {
            json = new JsonObject();
        }
        boolean ok = answer.statusCode() >= 200 && answer.statusCode() < 300;
        // error is "" on 2xx; otherwise it is the body's "error", or for example "http_502" for a
        // 502 without one.
        String error = ok ? "" : json.has("error") ? json.get("error").getAsString() : "http_" + answer.statusCode();
        String kind = json.has("kind") ? json.get("kind").getAsString() : "";
        return new Response(answer.statusCode(), json, error, kind);
    }
}
