// Stand-in for the Facebook callback (a sign-in service; shrunk name g): success, cancel, error.
package com.facebook;

public interface g<T> {
    void a(T result);

    void a();

    void a(i error);
}
