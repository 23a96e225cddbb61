// Stand-in for the Play Store's install referrer details (a service): url, click and install
// times in seconds, instant experience.
package com.android.installreferrer.api;

public class ReferrerDetails {
    private final String referrer;
    private final long clickTime;
    private final long installTime;
    private final boolean instant;

    ReferrerDetails(String referrer, long clickTime, long installTime, boolean instant) {
        this.referrer = referrer;
        this.clickTime = clickTime;
        this.installTime = installTime;
        this.instant = instant;
    }

    public String getInstallReferrer() {
        return referrer;
    }

    public long getReferrerClickTimestampSeconds() {
        return clickTime;
    }

    public long getInstallBeginTimestampSeconds() {
        return installTime;
    }

    public boolean getGooglePlayInstantParam() {
        return instant;
    }
}
