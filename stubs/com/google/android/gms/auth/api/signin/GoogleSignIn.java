// Stand-in for Google sign-in (a sign-in service): makes the client, and reads the sign-in
// screen's result, whose extra "id_token" the player of that screen hands back.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static final String EXTRA_ID_TOKEN = "id_token";

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    /** The signed-in account, or a failed task when the result holds no ID token. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        // Failure carries a plain Exception here; Play services gives an ApiException with a
        // status code.
        return token != null ? new Task<>(new GoogleSignInAccount(token), null)
                : new Task<>(null, new Exception("sign-in failed"));
    }
}
