/*
 * Stand-in for the SignalR client (the old Java client is not served by any registry): what a
 * connection asks before each of its HTTP requests, to add headers such as Authorization.
 */
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.Request;

public interface Credentials {

    void prepareRequest(Request request);
}
