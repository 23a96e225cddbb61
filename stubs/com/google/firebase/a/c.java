// Stand-in for Firebase's event subscriber (shrunk name c): subscribe on the default executor or
// on a given one.
package com.google.firebase.a;

import java.util.concurrent.Executor;

public interface c {
    <T> void a(Class<T> type, b<? super T> handler);

    <T> void a(Class<T> type, Executor executor, b<? super T> handler);
}
