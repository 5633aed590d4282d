// Stand-in for Play services basement's precondition check.
package com.google.android.gms.common.internal;

public final class Preconditions {
    private Preconditions() {
    }

    // rejects null
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
