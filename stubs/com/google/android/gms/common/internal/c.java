package com.google.android.gms.common.internal;

// Stand-in for the Play services precondition helper that dl calls.
public final class c {

    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
