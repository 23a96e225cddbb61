// Stand-in for the Play Store's install referrer client (a service). It answers with the referrer
// a run or test hands it through setReferrer, else SERVICE_UNAVAILABLE (1).
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class InstallReferrerClient {
    private static String referrer;
    private final long installTime = System.currentTimeMillis();

    public static synchronized void setReferrer(String referrerUrl) {
        referrer = referrerUrl;
    }

    /** The builder. */
    public static a a(Context context) {
        return new a();
    }

    public static class a {
        public InstallReferrerClient a() {
            return new InstallReferrerClient();
        }
    }

    /** Connects and tells the listener OK (0) or SERVICE_UNAVAILABLE (1). */
    public void a(InstallReferrerStateListener listener) {
        listener.a(referrer != null ? 0 : 1);
    }

    /** Ends the connection. */
    public void a() {
        Log.d("InstallReferrerClient", "connection ended");
    }

    public ReferrerDetails b() throws RemoteException {
        if (referrer == null) throw new RemoteException("not connected");
        return new ReferrerDetails(referrer, installTime, installTime, false);
    }
}
