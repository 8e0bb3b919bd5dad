package com.google.android.gms.b;

// A component of a measurement hub, bound to the dh that created it.
class cz {
    /**
     * Final, so the component stays bound to the one hub it got.
     */
    final dh a;

    cz(dh hub) {
        a = hub;
    }
}
