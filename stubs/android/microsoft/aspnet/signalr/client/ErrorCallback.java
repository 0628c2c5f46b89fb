/*
 * Stand-in for the SignalR client (the old Java client is not served by any registry): a callback
 * for the error that ended a SignalRFuture.
 */
package microsoft.aspnet.signalr.client;

public interface ErrorCallback {
    void onError(Throwable error);
}
