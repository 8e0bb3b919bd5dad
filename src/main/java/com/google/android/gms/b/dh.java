/*
 * Builds a hub whose 22 other fields are each obtained from one factory method, called in a fixed
 * order with the hub itself as the argument.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

// The measurement hub: keeps the factory it was built around and holds one of each component,
// each created by that factory and bound to this hub.
public class dh {
    final dl a;
    final ck b;
    final dd c;
    final cz d;
    final dg e;
    final dq f;
    final df g;
    final FirebaseAnalytics h;
    final AppMeasurement i;
    final dm j;
    final dw k;
    final cl l;
    final cx m;
    final da n;
    final Clock o;
    final dn p;
    final do_ q;
    final cn r;
    final cw s;
    final db t;
    final ds u;
    final ch v;
    final cd w;

    dh(dl factory) {
        a = factory;
        // The hub is passed while still under construction: a factory method that reads its fields
        // sees null for any field assigned later, so the call that makes b finds only a set.
        b = factory.a(this);
        c = factory.b(this);
        d = factory.c(this);
        e = factory.d(this);
        f = factory.e(this);
        g = factory.f(this);
        h = factory.g(this);
        i = factory.h(this);
        j = factory.i(this);
        k = factory.j(this);
        l = factory.k(this);
        m = factory.l(this);
        n = factory.m(this);
        o = factory.n(this);
        p = factory.o(this);
        q = factory.p(this);
        r = factory.q(this);
        s = factory.r(this);
        t = factory.s(this);
        u = factory.t(this);
        v = factory.u(this);
        w = factory.v(this);
    }
}
