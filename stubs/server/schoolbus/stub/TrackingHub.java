/*
 * Stand-in for the school's tracking hub: connections of signed-in parents, each with an event
 * stream; JoinAsync adds a connection to a bus's group, and the driver stand-in's positions
 * (POST stub/position) go to every connection in that group as broadcastMessage.
 */
package schoolbus.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

final class TrackingHub {

    private static final String HUB = "trackingHub";
    /** Put on a connection's queue to end its event stream (real events are never empty). */
    private static final String END = "";

    private static final class Connection {
        final long parentId;
        final Set<Long> buses = ConcurrentHashMap.newKeySet();
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        Connection(long parentId) {
            this.parentId = parentId;
        }
    }

    private final SchoolApi api;
    private final Map<String, Connection> connections = new ConcurrentHashMap<>();

    TrackingHub(SchoolApi api) {
        this.api = api;
    }

    /** Answers the hub call named "METHOD path". */
    JsonElement call(String name, Map<String, String> query, JsonObject body, String token) {
        switch (name) {
            case "POST /signalr/connect": {
                String id = UUID.randomUUID().toString();
                connections.put(id, new Connection(SchoolApi.id(api.parentOf(token))));
                JsonObject answer = new JsonObject();
                answer.addProperty("ConnectionId", id);
                return answer;
            }
            case "POST /signalr/invoke":
                invoke(connection(query, token), body, token);
                return new JsonObject();
            case "POST /signalr/abort": {
                Connection connection = connection(query, token);
                connections.remove(query.get("connectionId"));
                connection.events.add(END);
                return new JsonObject();
            }
            case "POST /stub/position":
                return relay(query);
            default:
                throw new SchoolApi.Failure(404, 404, "unknown path " + name);
        }
    }

    /** Keeps the connection's event stream open, one "data: <json>" event per message. */
    void stream(HttpExchange exchange, Map<String, String> query, String token) throws IOException {
        Connection connection = connection(query, token);
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream");
        exchange.getResponseHeaders().set("Cache-Control", "no-cache");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            for (String event = "{}"; !event.isEmpty(); event = connection.events.take()) {
                out.write(("data: " + event + "\n\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            }
        } catch (InterruptedException | IOException e) {
            // the server stops or the client went away
        } finally {
            connections.values().remove(connection);
        }
    }

    /** Ends every open stream and forgets all connections and joins. */
    void reset() {
        for (Connection connection : connections.values()) {
            connection.events.add(END);
        }
        connections.clear();
    }

    private Connection connection(Map<String, String> query, String token) {
        long parentId = SchoolApi.id(api.parentOf(token));
        String id = query.get("connectionId");
        Connection connection = id == null ? null : connections.get(id);
        if (connection == null || connection.parentId != parentId) {
            throw new SchoolApi.Failure(400, SchoolApi.BAD_VALUE, "unknown connection");
        }
        return connection;
    }

    private void invoke(Connection connection, JsonObject message, String token) {
        JsonElement hub = message.get("H");
        JsonElement method = message.get("M");
        JsonElement args = message.get("A");
        if (hub == null || !HUB.equalsIgnoreCase(hub.getAsString()) || method == null
                || !"JoinAsync".equalsIgnoreCase(method.getAsString()) || args == null
                || !args.isJsonArray() || args.getAsJsonArray().size() != 2) {
            throw new SchoolApi.Failure(400, SchoolApi.BAD_VALUE, "the hub has only JoinAsync(busId, studentId)");
        }
        String busId = args.getAsJsonArray().get(0).getAsString();
        api.checkRider(api.parentOf(token), busId, args.getAsJsonArray().get(1).getAsString());
        connection.buses.add(Long.parseLong(busId));
    }

    private JsonElement relay(Map<String, String> query) {
        long busId;
        try {
            busId = Long.parseLong(String.valueOf(query.get("busId")));
            Double.parseDouble(String.valueOf(query.get("latitude")));
            Double.parseDouble(String.valueOf(query.get("longitude")));
        } catch (NumberFormatException e) {
            throw new SchoolApi.Failure(400, SchoolApi.BAD_VALUE, "busId, latitude and longitude must be numbers");
        }
        JsonArray args = new JsonArray();
        args.add(busId);
        args.add(query.get("latitude"));
        args.add(query.get("longitude"));
        JsonObject message = new JsonObject();
        message.addProperty("H", HUB);
        message.addProperty("M", "broadcastMessage");
        message.add("A", args);
        int delivered = 0;
        for (Connection connection : connections.values()) {
            if (connection.buses.contains(busId)) {
                connection.events.add(message.toString());
                delivered++;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("delivered", delivered);
        return answer;
    }
}
