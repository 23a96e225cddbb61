// Stand-in for Google sign-in's options (a sign-in service): the default options f and the builder
// a that asks for the ID token and the email.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions f = new GoogleSignInOptions(null, false);

    final String serverClientId;
    final boolean email;

    GoogleSignInOptions(String serverClientId, boolean email) {
        this.serverClientId = serverClientId;
        this.email = email;
    }

    public static class a {
        private String serverClientId;
        private boolean email;

        public a(GoogleSignInOptions options) {
            serverClientId = options.serverClientId;
            email = options.email;
        }

        /** Asks for an ID token for this server client id. */
        public a a(String serverClientId) {
            this.serverClientId = serverClientId;
            return this;
        }

        /** Asks for the email. */
        public a b() {
            email = true;
            return this;
        }

        public GoogleSignInOptions d() {
            return new GoogleSignInOptions(serverClientId, email);
        }
    }
}
