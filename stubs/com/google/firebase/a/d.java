// Stand-in for Firebase's event publisher (shrunk name d).
package com.google.firebase.a;

public interface d {
    void a(a<?> event);
}
