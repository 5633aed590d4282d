// Stand-in for Play services basement's precondition check.
package com.google.android.gms.common.internal;

public final class zzbq {
    private zzbq() {
    }

    // rejects null
    public static <T> T zza(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
