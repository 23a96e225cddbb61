/*
 * Receives Firebase Cloud Messaging callbacks. Freshchat messages are passed to its SDK. Other
 * data messages become status-bar notifications whose tap opens AppActivity with the message's
 * ext_params string as an extra. New registration tokens are forwarded to JsBridge.
 */
package org.cocos2dx.javascript.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teenpatti.ciry.gp.R;

import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.JsBridge;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Shared by all instances and incremented before each use, so the first notification gets ID
     * 2, the next 3, and so on until the process restarts.
     */
    private static int NOTIFICATION_ID = 1;

    private void sendNotification(String title, String content, String extParams) {
        //通过通知管理器来发起通知。如果id不同，则每click一次，在状态栏增加一条通知
        NOTIFICATION_ID ++;
        NotificationManager manager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent actionIntent = new Intent();
        actionIntent.setAction("com.tamic.myapp.action");
        // The same ID is the PendingIntent request code, so each notification keeps its own intent
        // and ext_params instead of FLAG_UPDATE_CURRENT replacing an earlier one's extras.
        Notification notify = new NotificationCompat.Builder(this)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                .setContentIntent(getDefalutIntent(extParams, NOTIFICATION_ID))
                .build();
        notify.flags |= Notification.FLAG_AUTO_CANCEL;  // 点击后是否自动清除
        manager.notify(NOTIFICATION_ID, notify);
    }

    protected PendingIntent getDefalutIntent(String extParams, int nIndex)
    {
        Intent notificationIntent = new Intent(this, AppActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ext_params", extParams);
        notificationIntent.putExtras(bundle);
        // FLAG_UPDATE_CURRENT refreshes extras only when a PendingIntent with the same request
        // code already exists; FLAG_IMMUTABLE keeps them fixed for the receiver.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, nIndex, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        //判断消息是否是 Freshchat 通知
        if (Freshchat.isFreshchatNotification(remoteMessage)) {

            //将消息交给 Freshchat sdk 进行处理
            Freshchat.handleFcmMessage(this, remoteMessage);

        }
        else if (remoteMessage.getData().size() > 0)
        {
            // Missing keys give null values, which are passed on as they are; a message with an
            // empty data map and no Freshchat marker shows nothing.
            Map<String, String> data = remoteMessage.getData();
            String content = data.get("content");
            String title = data.get("title");

            sendNotification(title, content, data.get("ext_params"));
        }
    }


    @Override
    public void onNewToken(String token) {
        JsBridge.onNewToken(token);
    }
}
