// Stand-in for the Facebook access token (a sign-in service; shrunk name a_2): the current token,
// its text and its expiry.
package com.facebook;

public class a_2 {
    private static a_2 current;
    private final String token;
    private final long expires;

    public a_2(String token, long expires) {
        this.token = token;
        this.expires = expires;
    }

    /** The current token, or null when logged out. */
    public static synchronized a_2 a() {
        return current;
    }

    public static synchronized void a(a_2 token) {
        current = token;
    }

    /** Whether the token has expired. */
    public boolean o() {
        return System.currentTimeMillis() >= expires;
    }

    public String d() {
        return token;
    }
}
