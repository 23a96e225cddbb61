// Stand-in for Google Play services' task (shrunk name h): an already finished task with its
// result or its exception.
package com.google.android.gms.f;

public class h<T> {
    private final T result;
    private final Exception exception;

    public h(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Calls the listener with this finished task. */
    public h<T> a(c<T> listener) {
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean b() {
        return exception == null;
    }

    public T d() {
        return result;
    }

    public Exception e() {
        return exception;
    }
}
