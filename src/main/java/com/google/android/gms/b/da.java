package com.google.android.gms.b;

// A component of a measurement hub, bound to the dh that created it.
class da {
    /**
     * Final, so the component stays bound to the one hub it got.
     */
    final dh a;

    da(dh hub) {
        a = hub;
    }
}
