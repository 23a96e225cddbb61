// Stand-in for the Facebook login result (a sign-in service; shrunk name p).
package com.facebook.login;

import com.facebook.a_2;

public class p {
    private final a_2 token;

    public p(a_2 token) {
        this.token = token;
    }

    public a_2 a() {
        return token;
    }
}
