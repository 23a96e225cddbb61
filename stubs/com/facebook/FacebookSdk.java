// Stand-in for the Facebook SDK's set-up (a sign-in service): no service to reach, so there is
// nothing to set up.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
