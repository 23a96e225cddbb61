// Stand-in for the Freshchat exception (a chat service) thrown by calls it does not allow.
package com.freshchat.consumer.sdk.exception;

public class MethodNotAllowedException extends Exception {
}
