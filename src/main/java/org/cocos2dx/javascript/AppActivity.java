/*
 * Passes the activity's Android callbacks on to JsBridge's static entry points. onCreate hands
 * this activity to JsBridge.init first, then sets up both sign-ins and shows the splash.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It sets up JsBridge and the sign-ins, shows the splash, and hands activity
 * and permission results and the back key on to JsBridge.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * onActivityResult compares request codes with this value to pick out the Google sign-in
     * answer, and the tests check that the sign-in screen is started with it.
     */
    public static final int RC_SIGN_IN = 9001;
    /** The script's callback id for the back key; below 0 nothing is sent. */
    public int backEventID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JsBridge.init(this);
        JsBridge.initGoogle();
        JsBridge.initFacebook();
        JsBridge.showSplashScreen(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, goes first to the Facebook callback manager.
        JsBridge.callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // The script receives the ID token on success. Otherwise it receives SDK_LOGIN_CANCEL
            // when the result was RESULT_CANCELED, or SDK_LOGIN_ERROR for any other failure.
            JsBridge.googleSignInResult(task.isSuccessful() ? task.getResult().getIdToken()
                    : resultCode == RESULT_CANCELED ? "SDK_LOGIN_CANCEL" : "SDK_LOGIN_ERROR");
        }
        // JsBridge also sees every result, sign-in ones included.
        JsBridge.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JsBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so the activity is not finished here and only the
        // script callback hears of the key.
        JsBridge.executeScriptHandler(backEventID, "back", false);
    }
}
