/*
 * Stores the application context and acts as the factory that builds a dh from itself and then
 * supplies that dh's parts. Every method that takes a hub, except n, constructs a new object
 * around the given hub on each call, so repeated calls give distinct instances, while n hands back
 * a shared clock.
 */
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.analytics.FirebaseAnalytics;

// Creates the components held by a dh, each bound to that dh.
public class dl {
    /**
     * Always the application context, not the caller's, so holding it keeps no activity or other
     * short-lived context reachable.
     */
    final Context a;

    public dl(Context context) {
        // Both checks throw before a is assigned, so a context whose getApplicationContext()
        // returns null is rejected as well.
        Preconditions.checkNotNull(context);
        Context applicationContext = context.getApplicationContext();
        Preconditions.checkNotNull(applicationContext);
        a = applicationContext;
    }

    ck a(dh hub) {
        return new ck(hub);
    }

    /**
     * Passes this factory into the new dh, and each call creates a separate dh.
     */
    public dh a() {
        return new dh(this);
    }

    dd b(dh hub) {
        return new dd(hub);
    }

    cz c(dh hub) {
        return new cz(hub);
    }

    dg d(dh hub) {
        return new dg(hub);
    }

    dq e(dh hub) {
        return new dq(hub);
    }

    df f(dh hub) {
        return new df(hub);
    }

    FirebaseAnalytics g(dh hub) {
        return new FirebaseAnalytics(hub);
    }

    AppMeasurement h(dh hub) {
        return new AppMeasurement(hub);
    }

    dm i(dh hub) {
        return new dm(hub);
    }

    dw j(dh hub) {
        return new dw(hub);
    }

    cl k(dh hub) {
        return new cl(hub);
    }

    cx l(dh hub) {
        return new cx(hub);
    }

    da m(dh hub) {
        return new da(hub);
    }

    /**
     * The hub is ignored here; the result comes from DefaultClock.getInstance().
     */
    Clock n(dh hub) {
        return DefaultClock.getInstance();
    }

    dn o(dh hub) {
        return new dn(hub);
    }

    do_ p(dh hub) {
        return new do_(hub);
    }

    cn q(dh hub) {
        return new cn(hub);
    }

    cw r(dh hub) {
        return new cw(hub);
    }

    db s(dh hub) {
        return new db(hub);
    }

    ds t(dh hub) {
        return new ds(hub);
    }

    ch u(dh hub) {
        return new ch(hub);
    }

    cd v(dh hub) {
        return new cd(hub);
    }
}
