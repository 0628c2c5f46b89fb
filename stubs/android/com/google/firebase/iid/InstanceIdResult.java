// Stand-in for Firebase's instance-id result: firebase-iid needs a Google project's settings and the
// Google Play services app, which no machine here has. It holds an id and token made by FirebaseInstanceId.
package com.google.firebase.iid;

public class InstanceIdResult {
    private final String id;
    private final String token;

    InstanceIdResult(String id, String token) {
        this.id = id;
        this.token = token;
    }

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }
}
