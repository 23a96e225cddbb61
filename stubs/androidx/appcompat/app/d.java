// Stand-in for AndroidX AppCompat's compat activity (shrunk name d): a plain framework Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class d extends Activity {
}
