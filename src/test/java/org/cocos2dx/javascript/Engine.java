/*
 * Holds the shared helpers for the Robolectric tests. They launch AppActivity through its full
 * lifecycle and read back log output, which is where the tests see what JsBridge sent to the
 * engine and to the SDKs.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

/** Launches AppActivity as Android does and reads what reached the engine and the services. */
final class Engine {
    static AppActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so onCreate's JsBridge setup
        // is done when this returns.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** The messages logged under the tag, once the main thread ran what was posted to it. */
    static List<String> logs(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    static List<String> scripts() {
        // Each script the bridge evaluates is logged under its TAG, so each entry is one whole
        // script string.
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }

    /** The script that hands msg to the callback id. */
    static String answer(int id, String msg) {
        // The last argument is always the text false, which matches calls made with false. For
        // example, answer(3, "back") is what the back key sends.
        return "util.executeScriptHandler(\"" + id + "\",\"" + msg + "\",\"false\")";
    }
}
