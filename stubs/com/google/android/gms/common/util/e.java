package com.google.android.gms.common.util;

// Stand-in for the Play services class that hands out the one shared c.
public final class e implements c {
    private static final e a = new e();

    public static c d() {
        return a;
    }
}
