// Stand-in for the Cocos2d-x JS engine's bridge. No engine runs here: evalString logs the script
// under the tag "Cocos2dxJavascriptJavaBridge", so runs and tests read what reached the engine.
package org.cocos2dx.lib;

import android.util.Log;

/**
 * evalString always returns 0, whatever the script.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static int evalString(String value) {
        Log.i(TAG, value);
        return 0;
    }
}
