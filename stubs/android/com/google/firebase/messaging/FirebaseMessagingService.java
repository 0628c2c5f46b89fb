// Stand-in for Firebase's messaging service: firebase-messaging needs a Google project's settings and
// the Google Play services app, which no machine here has. Subclasses get messages through
// onMessageReceived, called by whoever delivers them (a test, in place of the host).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
