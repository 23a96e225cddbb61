// Stand-in for AndroidX Core's activity compat: permission check and request, handed on to the
// framework.
package androidx.core.app;

import android.app.Activity;
import android.content.Context;

public class ActivityCompat {
    public static int checkSelfPermission(Context context, String permission) {
        // This calls the API 23 framework method directly; AndroidX also handles older releases.
        return context.checkSelfPermission(permission);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
