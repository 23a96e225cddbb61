// Stand-in for Firebase's event handler (shrunk name b).
package com.google.firebase.a;

public interface b<T> {
    void a(a<T> event);
}
