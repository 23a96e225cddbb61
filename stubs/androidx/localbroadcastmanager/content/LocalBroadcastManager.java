// Stand-in for AndroidX's local broadcast manager: receivers
// registered in this process get the broadcasts sent through it, on the main thread.
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;
    private final Context context;
    private final Map<BroadcastReceiver, IntentFilter> receivers = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private LocalBroadcastManager(Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context makes a new instance here; AndroidX keeps one for the
        // process.
        if (instance == null || instance.context != app) instance = new LocalBroadcastManager(app);
        return instance;
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A second filter for the same receiver replaces the first here; AndroidX keeps both.
        receivers.put(receiver, filter);
    }

    /** Sends the intent to every receiver whose filter matches it; true when one did. */
    public synchronized boolean sendBroadcast(Intent intent) {
        boolean sent = false;
        for (Map.Entry<BroadcastReceiver, IntentFilter> entry : receivers.entrySet()) {
            if (entry.getValue().match(context.getContentResolver(), intent, false, "a") >= 0) {
                BroadcastReceiver receiver = entry.getKey();
                handler.post(() -> receiver.onReceive(context, intent));
                sent = true;
            }
        }
        return sent;
    }
}
