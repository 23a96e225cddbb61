// Stand-in for the Freshchat callback status (a chat service).
package com.freshchat.consumer.sdk;

public enum FreshchatCallbackStatus {
    STATUS_SUCCESS
}
