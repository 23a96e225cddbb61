// Stand-in for the Freshchat unread count callback (a chat service).
package com.freshchat.consumer.sdk;

public interface UnreadCountCallback {
    void onResult(FreshchatCallbackStatus status, int count);
}
