// Stand-in for the Play Store's install referrer listener (a service): set-up finished, disconnected.
package com.android.installreferrer.api;

public interface InstallReferrerStateListener {
    void onInstallReferrerSetupFinished(int responseCode);

    void onInstallReferrerServiceDisconnected();
}
