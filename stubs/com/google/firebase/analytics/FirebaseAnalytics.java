// Stand-in for Firebase Analytics (a server): each event is logged under the tag
// "FirebaseAnalytics"; the app instance id is made once per app.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    private final Context context;
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    private FirebaseAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context makes a new instance and a new id; Firebase keeps one
        // for the process.
        if (instance == null || instance.context != app) instance = new FirebaseAnalytics(app);
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FirebaseAnalytics", name + " " + params);
    }

    public Task<String> getAppInstanceId() {
        return new Task<>(appInstanceId, null);
    }
}
