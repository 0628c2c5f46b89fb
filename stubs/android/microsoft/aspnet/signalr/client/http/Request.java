/*
 * Stand-in for the SignalR client: the headers of one HTTP request, which Credentials may add to.
 */
package microsoft.aspnet.signalr.client.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    private final Map<String, String> headers = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
