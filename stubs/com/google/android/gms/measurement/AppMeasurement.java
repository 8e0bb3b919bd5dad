package com.google.android.gms.measurement;

import com.google.android.gms.b.dh;

// Stand-in for the Play services measurement entry point, bound to the hub that built it.
public class AppMeasurement {
    public final dh a;

    public AppMeasurement(dh hub) {
        a = hub;
    }
}
