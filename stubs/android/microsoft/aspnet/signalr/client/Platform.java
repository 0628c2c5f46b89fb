/*
 * Stand-in for the SignalR client: where the app loads the platform component before connecting.
 * This client sends its requests with java.net on every platform, so nothing needs loading.
 */
package microsoft.aspnet.signalr.client;

import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;

public class Platform {

    public static void loadPlatformComponent(AndroidPlatformComponent component) {
    }
}
