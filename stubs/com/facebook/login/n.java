// Stand-in for the Facebook login manager (a sign-in service; shrunk name n). Login opens the login
// screen for a result; that screen's player hands back the token in the extra "access_token"
// (and its expiry in "expires", milliseconds); a cancelled screen is a cancel, a result without a
// token an error.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.a_2;
import com.facebook.e;
import com.facebook.g;
import com.facebook.i;

import java.util.ArrayList;
import java.util.Collection;

public class n {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    private static final n instance = new n();

    public static n a() {
        return instance;
    }

    public void a(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    /** Logs out: no current token. */
    public void b() {
        a_2.a(null);
    }

    public void a(e callbackManager, g<p> callback) {
        callbackManager.a(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.a();
            } else if (resultCode != Activity.RESULT_OK || token == null) {
                callback.a(new i("login failed"));
            } else {
                a_2 accessToken = new a_2(token, data.getLongExtra("expires", Long.MAX_VALUE));
                a_2.a(accessToken);
                callback.a(new p(accessToken));
            }
        });
    }
}
