package com.google.android.gms.b;

// A component of a measurement hub, bound to the dh that created it.
class ch {
    /**
     * Final, so the component stays bound to the one hub it got.
     */
    final dh a;

    ch(dh hub) {
        a = hub;
    }
}
