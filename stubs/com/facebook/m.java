// Stand-in for the Facebook SDK's set-up (a sign-in service; shrunk name m): no service to reach,
// so there is nothing to set up.
package com.facebook;

import android.content.Context;

public class m {
    public static void a(Context context) {
    }
}
