/*
 * Drives one TriggerRegistrar through the three outcomes of TaggedHolder.onTriggerFailure, using
 * one shared service, registrar and queue throughout. Each section depends on the state the
 * previous one left behind. Robolectric's paused main looper is advanced by hand to see exactly
 * when a scheduled retry runs.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.dispatch.MeasurementService;
import app.dispatch.TaggedHolder;
import app.dispatch.TriggerRegistrar;

import com.google.android.gms.measurement.internal.zzoh;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** TaggedHolder's trigger-registration failure hook: retry with a doubling delay, retry later, or drop. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TriggerRetryTest {
    @Test
    public void failuresAreRetriedLaterOrDropped() {
        MeasurementService service = new MeasurementService("app-1");
        List<zzoh> registered = new ArrayList<>();
        // The callback records every source handed over for registration, so the list shows both
        // the retry and the hand-over to the next queued source.
        TriggerRegistrar registrar = new TriggerRegistrar(service, (source, r) -> registered.add(source), Thread.currentThread());
        zzoh first = new zzoh(7, 1000L, "https://example.invalid/a");

        // Other errors: queued again and retried after 1 s; the next wait doubles.
        registrar.registrationInFlight = true;
        // The in-flight flag was set just before this call, so the assertion below shows that a
        // failure clears it.
        new TaggedHolder(21, registrar, first).onTriggerFailure(new RuntimeException("timeout"));
        assertFalse(registrar.registrationInFlight);
        assertEquals(2, registrar.retryDelaySeconds);
        // 999 ms with nothing registered, then 1 ms more with the retry done, pins the first retry
        // to exactly 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertTrue(registered.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of(first), registered);

        // Retriable errors: queued again with the delay reset and no retry scheduled.
        new TaggedHolder(21, registrar, first).onTriggerFailure(new IllegalStateException("Background restricted"));
        assertTrue(registrar.backgroundRestricted);
        assertEquals(1, registrar.retryDelaySeconds);
        assertEquals(first, registrar.pendingUriSources().peek());

        // A security error drops the URI: its source is stored and the next queued one is registered.
        registrar.pendingUriSources().clear();
        // Clearing the queue first leaves this source as the only one the registrar can move on to
        // after the drop.
        zzoh second = new zzoh(9, 2000L, "https://example.invalid/b");
        registrar.pendingUriSources().add(second);
        new TaggedHolder(21, registrar, first).onTriggerFailure(new SecurityException("not allowed"));
        Bundle stored = service.storage.uriSourcesPref.get();
        // The 7 and 1000L given to the first zzoh come back under these two keys, which shows the
        // dropped source is the one stored.
        assertArrayEquals(new int[] {7}, stored.getIntArray("uriSources"));
        assertArrayEquals(new long[] {1000L}, stored.getLongArray("uriTimestamps"));
        // The first entry is the earlier delayed retry and the second is the hand-over, since the
        // list is never cleared.
        assertEquals(List.of(first, second), registered);
    }
}
