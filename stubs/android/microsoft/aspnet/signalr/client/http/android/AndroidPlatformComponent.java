/*
 * Stand-in for the SignalR client's Android platform component, which Platform takes; this
 * client needs nothing from the platform.
 */
package microsoft.aspnet.signalr.client.http.android;

public class AndroidPlatformComponent {
}
