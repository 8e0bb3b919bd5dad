package com.google.firebase.analytics;

import com.google.android.gms.b.dh;

// Stand-in for Firebase's analytics entry point, bound to the hub that built it.
public final class FirebaseAnalytics {
    public final dh a;

    public FirebaseAnalytics(dh hub) {
        a = hub;
    }
}
