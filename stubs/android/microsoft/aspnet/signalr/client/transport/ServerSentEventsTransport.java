/*
 * Stand-in for the SignalR client: the server-sent-events transport. It reads a connection's open
 * event stream ("data: <json>" lines, an event ending at a blank line) and hands on each event.
 */
package microsoft.aspnet.signalr.client.transport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import microsoft.aspnet.signalr.client.Logger;

public class ServerSentEventsTransport {

    /** Receives the data of one event. */
    public interface EventListener {
        void onEvent(String data);
    }

    private final Logger logger;

    public ServerSentEventsTransport(Logger logger) {
        this.logger = logger;
    }

    /** Reads events until the stream ends or fails. */
    public void read(InputStream stream, EventListener listener) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
        StringBuilder data = null;
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.isEmpty()) {
                if (data != null) {
                    listener.onEvent(data.toString());
                }
                data = null;
            } else if (line.startsWith("data:")) {
                String value = line.substring(line.startsWith("data: ") ? 6 : 5);
                data = data == null ? new StringBuilder(value) : data.append('\n').append(value);
            }
        }
        logger.log("event stream closed");
    }
}
