// Stand-in for Google Play services' task completion listener (shrunk name c).
package com.google.android.gms.f;

public interface c<T> {
    void a(h<T> task);
}
