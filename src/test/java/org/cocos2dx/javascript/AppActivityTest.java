/*
 * Launches AppActivity under Robolectric and checks what reaches the script side, read back
 * through Engine.scripts() and Engine.logs(). Results of started screens are played with
 * receiveResult, which drives AppActivity.onActivityResult and with it the sign-in callbacks. Each
 * test starts a new activity through Engine.launch().
 */
package org.cocos2dx.javascript;

import static org.cocos2dx.javascript.Engine.answer;
import static org.cocos2dx.javascript.Engine.launch;
import static org.cocos2dx.javascript.Engine.scripts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.teenpatti.ciry.gp.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    private static ImageView splash(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Takes the last child of the content view, which is where the splash sits on top of the
        // game view.
        return (ImageView) content.getChildAt(content.getChildCount() - 1);
    }

    /** Plays the screen the app opened for a result, and returns its request code. */
    private static int answerScreen(AppActivity activity, String action, int resultCode, Intent data) {
        // Takes the oldest unanswered start-for-result, so screens must be answered in the order
        // they were opened.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // receiveResult calls onActivityResult with the started request code, as the system would.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started.requestCode;
    }

    @Test
    public void startRunsInitSetsUpSignInAndShowsSplash() {
        AppActivity activity = launch();
        assertSame(activity, JsBridge.getAppActivity());
        assertNotNull(JsBridge.mGoogleSignInClient);
        assertNotNull(JsBridge.callbackManager);
        // Engine.logs runs pending main-thread work before reading, so a message logged after
        // startup still shows up.
        assertTrue(Engine.logs("IRR_DEBUG").contains("InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE"));
        // The splash image must come from the splash_bg drawable resource.
        assertEquals(R.drawable.splash_bg, shadowOf(splash(activity).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void splashCoversTheScreenUntilHidden() {
        ImageView splash = splash(launch());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, splash.getLayoutParams().height);
        assertEquals(View.VISIBLE, splash.getVisibility());
        // Hiding sets the view to GONE, not merely INVISIBLE.
        JsBridge.hideSplashScreen();
        assertEquals(View.GONE, splash.getVisibility());
    }

    @Test
    public void backKeyReachesTheScriptOnceAnIdIsGiven() {
        AppActivity activity = launch();
        // backEventID starts at -1, so this press sends nothing.
        activity.onBackPressed();
        assertTrue(scripts().isEmpty());
        // Sets the callback id that the back key answers to.
        JsBridge.backEvent(3);
        activity.onBackPressed();
        assertEquals(List.of(answer(3, "back")), scripts());
    }

    @Test
    public void scriptAnswerIsEscapedAndNegativeIdSendsNothing() {
        launch();
        // A negative id is dropped without a script.
        JsBridge.executeScriptHandler(-1, "none", false);
        JsBridge.executeScriptHandler(2, "say \"hi\"\\\r\n", true);
        // Quotes, backslash, CR and LF are escaped inside the quoted string, and the flag arrives
        // as the text true.
        assertEquals(List.of("util.executeScriptHandler(\"2\",\"say \\\"hi\\\"\\\\\\r\\n\",\"true\")"), scripts());
    }

    @Test
    public void googleLoginAnswersTokenOrCancel() {
        AppActivity activity = launch();
        JsBridge.GoogleLogin(4);
        // An OK result whose id_token extra becomes the answer.
        int requestCode = answerScreen(activity, "com.google.android.gms.auth.GOOGLE_SIGN_IN",
                Activity.RESULT_OK, new Intent().putExtra("id_token", "google-token"));
        // The sign-in screen is started with RC_SIGN_IN, which is what makes onActivityResult read
        // the token.
        assertEquals(AppActivity.RC_SIGN_IN, requestCode);
        JsBridge.GoogleLogin(4);
        // A cancelled sign-in answers SDK_LOGIN_CANCEL to the same id.
        answerScreen(activity, "com.google.android.gms.auth.GOOGLE_SIGN_IN", Activity.RESULT_CANCELED, null);
        assertEquals(List.of(answer(4, "google-token"), answer(4, "SDK_LOGIN_CANCEL")), scripts());
    }

    @Test
    public void facebookLoginLogsOutFirstThenAnswersTokenCancelOrError() {
        AppActivity activity = launch();
        // Sets up an existing session whose token never expires.
        AccessToken.setCurrentAccessToken(new AccessToken("old-token", Long.MAX_VALUE));
        JsBridge.FbLogin(5);
        // FbLogin clears the current token before it opens the login screen.
        assertNull(AccessToken.getCurrentAccessToken());
        answerScreen(activity, LoginManager.ACTION_LOGIN, Activity.RESULT_OK,
                new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token"));
        // The token from an OK login becomes the current token.
        assertEquals("fb-token", AccessToken.getCurrentAccessToken().getToken());
        JsBridge.fbLogOut();
        assertNull(AccessToken.getCurrentAccessToken());
        JsBridge.FbLogin(5);
        answerScreen(activity, LoginManager.ACTION_LOGIN, Activity.RESULT_CANCELED, null);
        JsBridge.FbLogin(5);
        // An OK result that carries no token is reported as SDK_LOGIN_ERROR, unlike a cancel.
        answerScreen(activity, LoginManager.ACTION_LOGIN, Activity.RESULT_OK, new Intent());
        // All three answers go to id 5, in the order the logins were played.
        assertEquals(List.of(answer(5, "fb-token"), answer(5, "SDK_LOGIN_CANCEL"), answer(5, "SDK_LOGIN_ERROR")), scripts());
    }
}
