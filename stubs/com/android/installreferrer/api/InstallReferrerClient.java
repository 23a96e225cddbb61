// Stand-in for the Play Store's install referrer client (a service). It answers with the referrer
// a run or test hands it through setReferrer, else SERVICE_UNAVAILABLE.
package com.android.installreferrer.api;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

public class InstallReferrerClient {
    private static String referrer;
    private final long installTime = System.currentTimeMillis() / 1000;

    public static synchronized void setReferrer(String referrerUrl) {
        referrer = referrerUrl;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        public InstallReferrerClient build() {
            return new InstallReferrerClient();
        }
    }

    public static class InstallReferrerResponse {
        public static final int OK = 0;
        public static final int SERVICE_UNAVAILABLE = 1;
        public static final int FEATURE_NOT_SUPPORTED = 2;
    }

    /** Connects and tells the listener OK or SERVICE_UNAVAILABLE. */
    public void startConnection(InstallReferrerStateListener listener) {
        // This answers at once on this thread; the library answers only after binding its service.
        listener.onInstallReferrerSetupFinished(referrer != null
                ? InstallReferrerResponse.OK : InstallReferrerResponse.SERVICE_UNAVAILABLE);
    }

    public void endConnection() {
        Log.d("InstallReferrerClient", "connection ended");
    }

    public ReferrerDetails getInstallReferrer() throws RemoteException {
        // This works without startConnection; the library throws IllegalStateException when not
        // connected.
        if (referrer == null) throw new RemoteException("not connected");
        return new ReferrerDetails(referrer, installTime, installTime, false);
    }
}
