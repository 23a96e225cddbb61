// Stand-in for the Facebook access token (a sign-in service): the current token, its text and its
// expiry.
package com.facebook;

public class AccessToken {
    private static AccessToken current;
    private final String token;
    private final long expires;

    public AccessToken(String token, long expires) {
        this.token = token;
        this.expires = expires;
    }

    /** The current token, or null when logged out. */
    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        // The token is held only in memory here; the SDK also caches it and broadcasts the change.
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getToken() {
        return token;
    }
}
