/*
 * Stand-in for the SignalR client: one hub of a HubConnection. invoke() calls a hub method on the
 * server; on() registers a handler for a hub event, whose arguments are converted with Gson to the
 * classes given.
 */
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubProxy {

    private interface EventHandler {
        void handle(JsonArray args);
    }

    private static final Gson GSON = new Gson();

    private final HubConnection connection;
    private final String hubName;
    private final Map<String, List<EventHandler>> handlers = new ConcurrentHashMap<>();

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        JsonObject message = new JsonObject();
        message.addProperty("H", hubName);
        message.addProperty("M", method);
        message.add("A", GSON.toJsonTree(args));
        return connection.send(message);
    }

    public <E1, E2, E3> void on(String eventName, final SubscriptionHandler3<E1, E2, E3> handler,
                                final Class<E1> type1, final Class<E2> type2, final Class<E3> type3) {
        handlers.computeIfAbsent(eventName.toLowerCase(Locale.ROOT), name -> new CopyOnWriteArrayList<>())
                .add(args -> handler.run(arg(args, 0, type1), arg(args, 1, type2), arg(args, 2, type3)));
    }

    /** Hands a hub event to its handlers, on the connection's thread. */
    void deliver(String eventName, JsonArray args) {
        List<EventHandler> list = handlers.get(eventName.toLowerCase(Locale.ROOT));
        if (list != null) {
            for (EventHandler handler : list) {
                handler.handle(args);
            }
        }
    }

    private static <T> T arg(JsonArray args, int index, Class<T> type) {
        return index < args.size() ? GSON.fromJson(args.get(index), type) : null;
    }
}
