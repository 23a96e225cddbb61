// Stand-in for the Play Store's install referrer details (a service): url, click time, install
// time, instant experience.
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

    public String a() {
        return referrer;
    }

    public long b() {
        return clickTime;
    }

    public long c() {
        return installTime;
    }

    public boolean d() {
        return instant;
    }
}
