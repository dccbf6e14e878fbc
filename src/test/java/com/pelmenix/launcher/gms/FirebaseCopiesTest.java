/*
 * Tests two Firebase-style types: Timestamp's parcel round trip and its ordering, and
 * CrashHandler. CrashHandler reports an uncaught exception to the default app held in
 * DefaultAppHolder.instances under "[DEFAULT]", then passes it to the handler it wraps. That
 * static map is shared by every test in the JVM, so clearDefaultApp removes the entry after each
 * one.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.DefaultAppHolder;
import com.google.firebase.Timestamp;
import mqtt.CrashHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseCopiesTest {
    @After
    public void clearDefaultApp() {
        // Without this, the fake app registered by the crash test would stay in place for later
        // tests.
        DefaultAppHolder.instances.remove("[DEFAULT]");
    }

    @Test
    public void timestampRoundTripsThroughItsCreatorAndOrders() {
        // The constructor takes nanoseconds first and seconds second, as the checks on z
        // (nanoseconds) and y (seconds) show.
        Timestamp stamp = new Timestamp(123_456_789, 1_700_000_000L);
        Parcel parcel = Parcel.obtain();
        stamp.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data, so the parcel must be rewound or the
        // creator would have nothing to read.
        parcel.setDataPosition(0);
        Timestamp read = Timestamp.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(1_700_000_000L, read.y);
        assertEquals(123_456_789, read.z);
        assertEquals(stamp, read);
        // Seconds decide first: 5 s with 999,999,999 ns still sorts before 6 s with 0 ns.
        // Nanoseconds only break a tie in seconds, so 2 ns beats 1 ns at 5 s.
        assertTrue(new Timestamp(999_999_999, 5L).compareTo(new Timestamp(0, 6L)) < 0);
        assertTrue(new Timestamp(2, 5L).compareTo(new Timestamp(1, 5L)) > 0);
    }

    @Test
    public void crashIsRecordedWithTheDefaultAppThenForwarded() {
        List<Throwable> recorded = new ArrayList<>();
        List<Throwable> forwarded = new ArrayList<>();
        // The lambda plays the previously installed handler, and forwarded records everything that
        // reaches it.
        CrashHandler handler = new CrashHandler((thread, e) -> forwarded.add(e));
        IllegalStateException crash = new IllegalStateException("boom");

        // No default app: the report fails (logged) and the crash still reaches the previous handler.
        handler.uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, forwarded.size());

        DefaultAppHolder.instances.put("[DEFAULT]", new DefaultAppHolder() {
            @Override
            public void recordException(Throwable throwable) {
                recorded.add(throwable);
            }
        });
        handler.uncaughtException(Thread.currentThread(), crash);
        // With an app registered, the same throwable instance is recorded and still forwarded, so
        // forwarded now holds 2.
        assertEquals(1, recorded.size());
        assertSame(crash, recorded.get(0));
        assertEquals(2, forwarded.size());
    }
}
