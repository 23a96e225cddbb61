/*
 * Checks what JsBridge hands to analytics, Firebase messaging, Freshchat and the install referrer.
 * Each SDK call is read back from the messages logged under that SDK's tag, and answers from the
 * scripts the engine received. Each test launches AppActivity first so that JsBridge is set up.
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Engine.answer;
import static org.cocos2dx.javascript.Engine.launch;
import static org.cocos2dx.javascript.Engine.logs;
import static org.cocos2dx.javascript.Engine.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.teenpatti.ciry.gp.R;

import java.util.List;

import org.cocos2dx.javascript.util.MyFirebaseMessagingService;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    private static void push(String... keyValues) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT");
        // Arguments come as key, value pairs that become the message's extras.
        for (int i = 0; i < keyValues.length; i += 2) intent.putExtra(keyValues[i], keyValues[i + 1]);
        // Delivers the message through onStartCommand, the way the messaging system would.
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void analyticsEventsReachTheStandIns() {
        launch();
        JsBridge.sendEvent("level_up");
        JsBridge.sendShopFBEvent("gold", 100);
        List<String> google = logs("FirebaseAnalytics");
        // sendEvent logs the event name with an empty Bundle.
        assertEquals("level_up Bundle[{}]", google.get(0));
        // A shop purchase of 100 is logged with price and value 100.0 in INR.
        assertTrue(google.get(1).startsWith("purchase ") && google.get(1).contains("currency=INR")
                && google.get(1).contains("price=100.0") && google.get(1).contains("value=100.0"));
        String facebook = logs("AppEventsLogger").get(0);
        // The Facebook purchase carries 100.0 as its value and the item name gold as fb_content.
        assertTrue(facebook.startsWith("fb_mobile_purchase 100.0 ") && facebook.contains("fb_currency=INR")
                && facebook.contains("fb_content_type=product") && facebook.contains("fb_content=gold"));
    }

    @Test
    public void instanceIdReachesTheScript() {
        AppActivity activity = launch();
        JsBridge.getGoogleInstanceId(6);
        // The expected id is read from the same analytics instance, so the script must receive
        // exactly that value.
        String id = FirebaseAnalytics.getInstance(activity).getAppInstanceId().getResult();
        assertEquals(List.of(answer(6, id)), scripts());
    }

    @Test
    public void pushTokenReachesTheScriptOnceAndFreshchat() {
        launch();
        String token = FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken();
        JsBridge.getFcmToken(7);
        // A new token arriving after getFcmToken is not sent to the script again, only to
        // Freshchat.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("next-token");
        assertEquals(List.of(answer(7, token)), scripts());
        // Freshchat hears both the current token and the new one.
        assertEquals(List.of("push token " + token, "push token next-token"), logs("Freshchat"));
    }

    @Test
    public void dataMessagePostsNotificationAndFreshchatMessageGoesToFreshchat() {
        AppActivity activity = launch();
        // A message from source freshchat goes to Freshchat and posts no notification of its own.
        push("source", "freshchat", "text", "hi");
        // title and content become the notification, and ext_params rides along on the tap intent.
        push("title", "Bonus", "content", "Come back", "ext_params", "room=3");
        List<Notification> posted = shadowOf(activity.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Bonus", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // The notification clears itself when tapped.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("room=3", tap.getStringExtra("ext_params"));
        JsBridge.getFreshchatCount(8);
        // The Freshchat message from the first push counts as one unread.
        assertEquals(List.of(answer(8, "1")), scripts());
    }

    @Test
    public void freshchatUserPropertiesEventsCountAndRestoreIdBroadcast() throws JSONException {
        AppActivity activity = launch();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "dev-1");
        JsBridge.registerFreshchatReceiver();
        // The phone is logged with a prefix: 98765 becomes +91 98765.
        JsBridge.initFreshchat("{\"screenName\":\"Ann\",\"email\":\"ann@example.com\",\"phone\":\"98765\"}");
        JsBridge.setFreshchatUserData("vip", "gold");
        JsBridge.freshchatTrackEvent("buy", "{\"count\":2}");
        JsBridge.getFreshchatCount(9);
        List<String> freshchat = logs("Freshchat");
        assertEquals(List.of("user name=Ann email=ann@example.com phone=+91 98765", "identified dev-1/1"),
                freshchat.subList(0, 2));
        // The third message is the push token passed on during setup.
        assertTrue(freshchat.get(2).startsWith("push token "));
        assertEquals(List.of("properties {vip=gold}", "event buy {count=2}"), freshchat.subList(3, 5));
        // With no Freshchat messages received, the count is 0.
        assertEquals(List.of(answer(9, "0")), scripts());
        Context app = activity.getApplicationContext();
        // sendBroadcast returns true only when a receiver is registered for the action, which
        // registerFreshchatReceiver did.
        assertTrue(LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.freshchat.consumer.sdk.UserRestoreIdGenerated")));
        // JSON without an email throws JSONException instead of being skipped.
        assertThrows(JSONException.class, () -> JsBridge.initFreshchat("{\"screenName\":\"Ann\",\"phone\":\"1\"}"));
    }

    @Test
    public void installReferrerReachesTheScriptWhicheverComesFirst() {
        AppActivity activity = launch();
        JsBridge.getAppsFlyerSource(3);
        // Asked before the referrer is known, so nothing is answered yet.
        assertTrue(scripts().isEmpty());
        InstallReferrerClient.setReferrer("utm_source=friends");
        // Once the referrer arrives, the waiting id 3 is answered. Request 4 is then answered from
        // the kept value, even though the client's referrer is reset to null before the check.
        InstallReferrerReceiver.init(activity);
        JsBridge.getAppsFlyerSource(4);
        InstallReferrerClient.setReferrer(null);
        assertEquals(List.of(answer(3, "utm_source=friends"), answer(4, "utm_source=friends")), scripts());
        // The referrer connection is ended exactly once.
        assertEquals(List.of("connection ended"), logs("InstallReferrerClient"));
    }
}
