// Stand-in for Firebase's event (shrunk name a): its type a().
package com.google.firebase.a;

public class a<T> {
    private final Class<T> type;

    public a(Class<T> type) {
        this.type = type;
    }

    public Class<T> a() {
        return type;
    }
}
