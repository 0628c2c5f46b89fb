/*
 * Handles incoming push data messages by converting the data map to JSON. It shows a notification
 * that opens SplashActivity, then broadcasts an ACTION_MAIN intent carrying the student id.
 */
package com.lanralix.parentapp.service;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanralix.parentapp.ui.splash.view.SplashActivity;
import com.lanralix.parentapp.utils.NotificationUtils;

import org.json.JSONObject;

import java.util.Map;

public class mFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Map<String, String> params = message.getData();
        JSONObject object = new JSONObject(params);

        NotificationUtils.showNotification(object, SplashActivity.class);

        try {
            Intent i = new Intent(Intent.ACTION_MAIN);
            // getString throws when studentId is absent; the catch below then skips the broadcast.
            i.putExtra("student_id", object.getString("studentId"));
            sendBroadcast(i);
        } catch (Exception e) {
            // payload without a studentId: nothing to broadcast
        }

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
