// Stand-in for Google Play services' task: an already finished task with its result or its
// exception.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Calls the listener with this finished task. */
    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        // The listener runs now on this thread; Play services posts it to the main thread.
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }
}
