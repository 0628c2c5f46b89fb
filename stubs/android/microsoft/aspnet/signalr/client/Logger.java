/*
 * Stand-in for the SignalR client: where a connection and its transport report what happens.
 */
package microsoft.aspnet.signalr.client;

public interface Logger {

    void log(String message);
}
