// Stand-in for Firebase instance id (a server; shrunk methods a, d): the push token is made once
// per process.
package com.google.firebase.iid;

import com.google.android.gms.f.h;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId a() {
        return instance;
    }

    public h<a_2> d() {
        return new h<>(new a_2(token), null);
    }
}
