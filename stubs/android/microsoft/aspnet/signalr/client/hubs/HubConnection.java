/*
 * Stand-in for the SignalR client (the old Java client is not served by any registry): a
 * connection to a hub server over HTTP. start() posts signalr/connect, then keeps the event stream
 * (GET signalr/events) open on the connection's own thread, where hub events reach their
 * handlers; invoke() posts signalr/invoke; disconnect() posts signalr/abort and closes the stream.
 * Every request carries the headers the Credentials add.
 */
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import microsoft.aspnet.signalr.client.Credentials;
import microsoft.aspnet.signalr.client.Logger;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.Request;
import microsoft.aspnet.signalr.client.transport.ServerSentEventsTransport;

public class HubConnection {

    private static final int TIMEOUT_MILLIS = 15000;

    private final String url;
    private final Logger logger = message -> System.out.println("SignalR: " + message);
    private final Map<String, HubProxy> proxies = new ConcurrentHashMap<>();
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signalr-send");
        thread.setDaemon(true);
        return thread;
    });
    private Credentials credentials;
    private Runnable connectedHandler;
    private String connectionId;
    private HttpURLConnection stream;
    private boolean stopped;

    /** url is the server root, e.g. "http://127.0.0.1:8080/". */
    public HubConnection(String url) {
        this.url = url.endsWith("/") ? url : url + "/";
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    /** Runs on the connection's thread once the event stream is open. */
    public void connected(Runnable handler) {
        connectedHandler = handler;
    }

    public HubProxy createHubProxy(String hubName) {
        HubProxy proxy = new HubProxy(this, hubName);
        proxies.put(hubName.toLowerCase(Locale.ROOT), proxy);
        return proxy;
    }

    public Logger getLogger() {
        return logger;
    }

    /** Connects on a thread of its own; the future completes when the event stream is open. */
    public SignalRFuture<Void> start(final ServerSentEventsTransport transport) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        Thread thread = new Thread(() -> run(transport, future), "signalr-client");
        thread.setDaemon(true);
        thread.start();
        return future;
    }

    /** Ends the connection: the server is told to end the stream, and it is closed here. */
    public void disconnect() {
        final String id;
        HttpURLConnection events;
        synchronized (this) {
            if (stopped) {
                return;
            }
            // stopped is never reset and the sending thread is shut down, so a stopped connection
            // cannot be used again: a later send() fails at once with IllegalStateException, and a
            // later start() aborts and is cancelled. The library's connection goes back to a
            // disconnected state and can be started again.
            stopped = true;
            id = connectionId;
            events = stream;
        }
        if (id != null) {
            sender.execute(() -> abort(id));
        }
        sender.shutdown();
        if (events != null) {
            events.disconnect();
        }
    }

    public void stop() {
        disconnect();
    }

    /** Posts a hub call on the sending thread; the future completes with the server's answer. */
    SignalRFuture<Void> send(final JsonObject message) {
        final SignalRFuture<Void> future = new SignalRFuture<>();
        final String id;
        synchronized (this) {
            id = stopped ? null : connectionId;
        }
        if (id == null) {
            future.completeExceptionally(new IllegalStateException("the connection is not open"));
            return future;
        }
        try {
            sender.execute(() -> {
                try {
                    post("signalr/invoke?connectionId=" + URLEncoder.encode(id, "UTF-8"), message.toString());
                    future.complete(null);
                } catch (IOException e) {
                    logger.log("invoke failed: " + e);
                    future.completeExceptionally(e);
                }
            });
        } catch (RejectedExecutionException e) {
            future.completeExceptionally(e);
        }
        return future;
    }

    private void run(ServerSentEventsTransport transport, SignalRFuture<Void> future) {
        try {
            // Unlike the library's client, which first negotiates with the server and then opens
            // the transport with its connect request, this stub sends no negotiate request: it
            // posts signalr/connect, takes ConnectionId from the answer, and opens the event
            // stream with a separate request.
            String id = JsonParser.parseString(post("signalr/connect", "{}")).getAsJsonObject().get("ConnectionId").getAsString();
            HttpURLConnection events = open("signalr/events?connectionId=" + URLEncoder.encode(id, "UTF-8"));
            events.setReadTimeout(0);
            events.setRequestProperty("Accept", "text/event-stream");
            synchronized (this) {
                if (stopped) {
                    abort(id);
                    throw new IOException("the connection was stopped while connecting");
                }
                connectionId = id;
                stream = events;
            }
            int status = events.getResponseCode();
            if (status != 200) {
                throw new IOException("HTTP " + status + " from signalr/events");
            }
            transport.read(events.getInputStream(), data -> onEvent(data, future));
        } catch (IOException | RuntimeException e) {
            if (!isStopped() && !future.completeExceptionally(e)) {
                logger.log("event stream failed: " + e);
            }
        } finally {
            // a start that disconnect() stopped is cancelled, not failed
            if (isStopped()) {
                future.cancel(false);
            }
            future.completeExceptionally(new IOException("the event stream ended before it opened"));
        }
    }

    private void onEvent(String data, SignalRFuture<Void> future) {
        try {
            if (future.complete(null)) {
                logger.log("connected");
                if (connectedHandler != null) {
                    connectedHandler.run();
                }
            }
            JsonElement element = JsonParser.parseString(data);
            if (!element.isJsonObject()) {
                return;
            }
            JsonObject message = element.getAsJsonObject();
            JsonElement hub = message.get("H");
            JsonElement method = message.get("M");
            JsonElement args = message.get("A");
            HubProxy proxy = hub == null ? null : proxies.get(hub.getAsString().toLowerCase(Locale.ROOT));
            if (proxy != null && method != null) {
                proxy.deliver(method.getAsString(), args != null && args.isJsonArray() ? args.getAsJsonArray() : new JsonArray());
            }
        } catch (RuntimeException e) {
            // an unreadable event or a failing handler must not end the stream
            logger.log("event " + data + " not handled: " + e);
        }
    }

    private synchronized boolean isStopped() {
        return stopped;
    }

    private void abort(String id) {
        try {
            post("signalr/abort?connectionId=" + URLEncoder.encode(id, "UTF-8"), "{}");
        } catch (IOException e) {
            logger.log("abort failed: " + e);
        }
    }

    private HttpURLConnection open(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url + path).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLIS);
        connection.setReadTimeout(TIMEOUT_MILLIS);
        Request request = new Request();
        if (credentials != null) {
            credentials.prepareRequest(request);
        }
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        return connection;
    }

    private String post(String path, String body) throws IOException {
        HttpURLConnection connection = open(path);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        if (status != 200) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " from " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read = in.read(buffer); read != -1; read = in.read(buffer)) {
                answer.write(buffer, 0, read);
            }
            return new String(answer.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
