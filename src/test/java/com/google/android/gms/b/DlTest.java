/*
 * Checks, on a live application context, that dl keeps that context, that each a() call returns a
 * distinct dh holding the factory, and that every component field of the hub except o points back
 * to that hub.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlTest {

    @Test
    public void buildsHubsWhoseComponentsAreBoundToThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dl factory = new dl(activity);
        assertSame(activity.getApplicationContext(), factory.a);

        dh hub = factory.a();
        assertNotSame(hub, factory.a());
        assertSame(factory, hub.a);
        for (dh bound : new dh[]{hub.b.a, hub.c.a, hub.d.a, hub.e.a, hub.f.a, hub.g.a, hub.h.a, hub.i.a,
                hub.j.a, hub.k.a, hub.l.a, hub.m.a, hub.n.a, hub.p.a, hub.q.a, hub.r.a, hub.s.a, hub.t.a,
                hub.u.a, hub.v.a, hub.w.a}) {
            assertSame(hub, bound);
        }
        // Field o is the one field not bound to the hub; it is the single default clock instance.
        assertSame(com.google.android.gms.common.util.DefaultClock.getInstance(), hub.o);

        assertThrows(NullPointerException.class, () -> new dl(null));
    }
}
