/*
 * Stand-in for the SignalR client: the result of a start or an invoke; get() waits for it and
 * throws ExecutionException when it failed. done() and onError() run their callback on the thread
 * that ends it (at once if it has ended); a cancelled one (a connection stopped while it started)
 * runs neither.
 */
package microsoft.aspnet.signalr.client;

import java.util.concurrent.CompletableFuture;

public class SignalRFuture<V> extends CompletableFuture<V> {

    public SignalRFuture<V> done(final Action<V> action) {
        whenComplete((result, error) -> {
            if (error == null) {
                try {
                    action.run(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return this;
    }

    public SignalRFuture<V> onError(final ErrorCallback callback) {
        whenComplete((result, error) -> {
            if (error != null && !isCancelled()) {
                callback.onError(error);
            }
        });
        return this;
    }
}
