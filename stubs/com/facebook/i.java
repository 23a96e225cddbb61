// Stand-in for the Facebook exception (a sign-in service; shrunk name i).
package com.facebook;

public class i extends RuntimeException {
    public i(String message) {
        super(message);
    }
}
