// Stand-in for the Freshchat SDK (a chat service). It keeps the user and its properties, logs what
// it is given under the tag "Freshchat", counts the messages handed to handleFcmMessage as unread,
// and announces a new restore id with the local broadcast
// com.freshchat.consumer.sdk.UserRestoreIdGenerated.
package com.freshchat.consumer.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.freshchat.consumer.sdk.exception.MethodNotAllowedException;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Freshchat {
    private static final String TAG = "Freshchat";
    private static Freshchat instance;
    private final Context context;
    private FreshchatUser user = new FreshchatUser();
    private final Map<String, String> userProperties = new HashMap<>();
    private int unread;

    private Freshchat(Context context) {
        this.context = context;
    }

    public static synchronized Freshchat getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) instance = new Freshchat(app);
        return instance;
    }

    public FreshchatUser getUser() {
        return user;
    }

    public void setUser(FreshchatUser user) throws MethodNotAllowedException {
        this.user = user;
        Log.i(TAG, "user " + user);
    }

    /** A null restore id makes a new one, announced by broadcast. */
    public void identifyUser(String externalId, String restoreId) throws MethodNotAllowedException {
        user.externalId = externalId;
        user.restoreId = restoreId != null ? restoreId : UUID.randomUUID().toString();
        Log.i(TAG, "identified " + externalId);
        if (restoreId == null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.freshchat.consumer.sdk.UserRestoreIdGenerated"));
        }
    }

    public void setUserProperties(Map<String, String> properties) throws MethodNotAllowedException {
        userProperties.putAll(properties);
        Log.i(TAG, "properties " + userProperties);
    }

    public static void trackEvent(Context context, String event, Map<String, ?> properties) {
        Log.i(TAG, "event " + event + " " + properties);
    }

    public void getUnreadCountAsync(UnreadCountCallback callback) {
        // This answers at once on this thread, and the count never drops as messages are read; the
        // SDK fetches it asynchronously.
        callback.onResult(FreshchatCallbackStatus.STATUS_SUCCESS, unread);
    }

    public void setPushRegistrationToken(String token) {
        Log.i(TAG, "push token " + token);
    }

    /** A message whose data names Freshchat as its source. */
    public static boolean isFreshchatNotification(RemoteMessage message) {
        return "freshchat".equals(message.getData().get("source"));
    }

    public static void handleFcmMessage(Context context, RemoteMessage message) {
        // The message is only counted and logged here; the SDK shows it as a notification.
        getInstance(context).unread++;
        Log.i(TAG, "message " + message.getData());
    }
}
