// Stand-in for the Facebook callback (a sign-in service): success, cancel, error.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
