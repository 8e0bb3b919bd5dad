package com.google.android.gms.b;

// A component of a measurement hub, bound to the dh that created it.
class dm {
    /**
     * Final, so the component stays bound to the one hub it got.
     */
    final dh a;

    dm(dh hub) {
        a = hub;
    }
}
