// Stand-in for Google Play services' preconditions (shrunk name r): the null check.
package com.google.android.gms.common.internal;

public class r {
    public static <T> T a(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
