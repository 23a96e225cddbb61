// Stand-in for the Facebook app events logger (an analytics service; shrunk name g_2): each event
// is logged under the tag "AppEventsLogger".
package com.facebook.a;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class g_2 {
    public static g_2 a(Context context) {
        return new g_2();
    }

    public void a(String eventName, double valueToSum, Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + valueToSum + " " + parameters);
    }
}
