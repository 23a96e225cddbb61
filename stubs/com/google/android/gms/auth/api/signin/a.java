// Stand-in for Google sign-in (a sign-in service; shrunk name a): makes the client, and reads the
// sign-in screen's result, whose extra "id_token" the player of that screen hands back.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.f.h;

public class a {
    public static final String EXTRA_ID_TOKEN = "id_token";

    public static c a(Context context, GoogleSignInOptions options) {
        return new c(options);
    }

    /** The ID token of the signed-in account, or a failed task when the result holds none. */
    public static h<String> a(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        return token != null ? new h<>(token, null) : new h<>(null, new Exception("sign-in failed"));
    }
}
