/*
 * Stand-in for the SignalR client: the result of a start or an invoke; get() waits for it and
 * throws ExecutionException when it failed.
 */
package microsoft.aspnet.signalr.client;

import java.util.concurrent.CompletableFuture;

public class SignalRFuture<V> extends CompletableFuture<V> {
}
