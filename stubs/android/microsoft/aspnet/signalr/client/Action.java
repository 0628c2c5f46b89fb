/*
 * Stand-in for the SignalR client (the old Java client is not served by any registry): a callback
 * that takes a value, as SignalRFuture.done() runs it.
 */
package microsoft.aspnet.signalr.client;

public interface Action<E> {
    void run(E obj) throws Exception;
}
