// Stand-in for AndroidX Core's activity compat (shrunk name a): permission check and request,
// handed on to the framework.
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public class a {
    public static int b(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void a(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
