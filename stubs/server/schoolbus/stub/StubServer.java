/*
 * Stand-in for the school's REST API and its tracking hub, which are not available here: a small
 * HTTP server on this machine that keeps all state in memory, loaded from the class-path resource
 * "seed.json". This class is the HTTP front; SchoolApi holds the REST API's data and rules,
 * TrackingHub the hub's connections. What the real server would send by SMS, and the push tokens it
 * receives, it prints and keeps in outbox().
 */
package schoolbus.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final ExecutorService pool;
    private final List<String> outbox = new ArrayList<>();
    private final SchoolApi api = new SchoolApi(this::print);
    private final TrackingHub hub = new TrackingHub(api);

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "stub-server");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Binds 127.0.0.1:port (0 picks a free port) and serves the seed state. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Back to the seed state; open hub streams are ended. The outbox keeps what was sent. */
    public void reset() {
        hub.reset();
        api.reset();
    }

    /** Every SMS text sent and push token received so far, oldest first. */
    public List<String> outbox() {
        synchronized (outbox) {
            return new ArrayList<>(outbox);
        }
    }

    public void stop() {
        hub.reset();
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + server.url());
        new CountDownLatch(1).await();
    }

    private void print(String message) {
        System.out.println(message);
        synchronized (outbox) {
            outbox.add(message);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String method = exchange.getRequestMethod();
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            String token = bearer(exchange);
            if (path.equals("/signalr/events")) {
                hub.stream(exchange, query, token);
                return;
            }
            JsonObject body = body(exchange);
            JsonElement answer;
            if (path.startsWith("/api/")) {
                JsonObject envelope = new JsonObject();
                envelope.add("model", api.call(method + " " + path.substring(5), query, body, token));
                envelope.add("errors", null);
                envelope.add("metas", new JsonObject());
                answer = envelope;
            } else {
                answer = hub.call(method + " " + path, query, body, token);
            }
            reply(exchange, 200, answer);
        } catch (SchoolApi.Failure failure) {
            JsonObject errors = new JsonObject();
            errors.addProperty("code", failure.code);
            errors.addProperty("message", failure.getMessage());
            JsonObject envelope = new JsonObject();
            envelope.add("model", null);
            envelope.add("errors", errors);
            envelope.add("metas", new JsonObject());
            reply(exchange, failure.status, envelope);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(exchange, 500, new JsonObject());
        }
    }

    private static void reply(HttpExchange exchange, int status, JsonElement answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static String bearer(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) {
            return null;
        }
        return header.substring(7).trim();
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.isBlank()) {
            return new JsonObject();
        }
        try {
            JsonElement parsed = JsonParser.parseString(text);
            if (parsed.isJsonObject()) {
                return parsed.getAsJsonObject();
            }
        } catch (JsonParseException ignored) {
            // answered below
        }
        throw new SchoolApi.Failure(400, SchoolApi.BAD_VALUE, "the body is not a JSON object");
    }
}
