// Stand-in for Firebase instance ids: firebase-iid needs a Google project's settings and the Google
// Play services app, which no machine here has. The id and token are made at random on this machine
// and kept in the app's SharedPreferences (in memory when no application is running), so they stay
// the same.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private final String id;
    private final String token;

    private FirebaseInstanceId() {
        Application app = ActivityThread.currentApplication();
        SharedPreferences prefs = app == null ? null
                : app.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
        String storedId = prefs == null ? null : prefs.getString("id", null);
        String storedToken = prefs == null ? null : prefs.getString("token", null);
        if (storedId == null || storedToken == null) {
            storedId = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            storedToken = storedId + ":" + UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "");
            if (prefs != null) {
                prefs.edit().putString("id", storedId).putString("token", storedToken).apply();
            }
        }
        id = storedId;
        token = storedToken;
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public String getId() {
        return id;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult(id, token));
    }
}
