/*
 * Boots whichever activity the manifest marks as the launcher, the way a home screen would, to
 * check that the app starts end to end. Log output goes to standard output so that the startup can
 * be followed.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, from the manifest's launcher entry, and prints its log. Not a test. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Set before the activity is built so that startup messages are printed too.
        ShadowLog.stream = System.out;
        Context context = RuntimeEnvironment.getApplication();
        // Returns null when the manifest has no launcher entry, and the next line then throws.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails if the launcher class is not an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("Launching " + activity.getName());
        // Passing the launch intent gives the activity the same intent a real start would give it.
        Robolectric.buildActivity(activity, intent).setup();
        // Runs work posted to the main thread during start, so failures there surface before the
        // test ends.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Started " + activity.getName());
    }
}
