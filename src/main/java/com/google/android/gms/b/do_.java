package com.google.android.gms.b;

// A component of a measurement hub, bound to the dh that created it.
class do_ {
    /**
     * Final, so the component stays bound to the one hub it got.
     */
    final dh a;

    do_(dh hub) {
        a = hub;
    }
}
