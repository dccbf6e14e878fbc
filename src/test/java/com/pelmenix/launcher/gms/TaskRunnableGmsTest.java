/*
 * Tests TaskRunnable, which takes an integer kind plus one or two objects and, when run, does that
 * kind's work on them. Kind 6 hands a ResultMessage to a ListenerHolder, 5 gives a
 * ConnectionResult to a ConnectionHandler, 7 gives a sign-in result to a SignInCoordinator, and 1
 * and 0 report a failed connection or a disconnect to a ServiceHost. The file also covers
 * TaskCompletionSource continuations and listeners. DIRECT runs callbacks inline, while anything
 * sent through the callback executor runs only once Robolectric's shadow idles the main looper.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.location.Location;
import android.os.Binder;
import android.os.Looper;

import apiclient.ClientState;
import apiclient.ConnectionHandler;
import apiclient.ListenerHolder;
import apiclient.SignInCoordinator;

import app.dispatch.ServiceHost;
import app.dispatch.ServiceManager;
import app.dispatch.TaskRunnable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.e_2;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.signin.internal.zak;

import connection.ClientApi;
import connection.ConnectionEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import messaging.ResultMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import positioning.LocationCallback;

import registration.ClientRecord;

import tasks.ContinuationException;
import tasks.TaskCompletionSource;
import tasks.TaskExecutors;

/** TaskRunnable's Play services cases: task continuations and listeners, location delivery, connection and sign-in results. */
@RunWith(RobolectricTestRunner.class)
public class TaskRunnableGmsTest {
    /**
     * Callbacks given this executor run on whichever thread completes the source, or during
     * registration if the source is already complete.
     */
    private static final Executor DIRECT = Runnable::run;

    /**
     * The source is already completed, so a continuation added with DIRECT runs at once.
     */
    private static TaskCompletionSource done(Object value) {
        TaskCompletionSource source = new TaskCompletionSource();
        source.setResult(value);
        return source;
    }

    @Test
    public void continuationsMapResultsUnwrapFailuresAndFollowCancel() {
        // The continuation maps the result 3 to 3 * 2 = 6.
        assertEquals(6, done(3).continueWith(DIRECT, task -> (Integer) task.getResult() * 2).getResult());

        IOException cause = new IOException("disk");
        TaskCompletionSource wrapped = done(1).continueWith(DIRECT, task -> {
            // The derived task fails with the ContinuationException's cause itself, not with the
            // wrapper.
            throw new ContinuationException(cause);
        });
        assertSame(cause, wrapped.getException());

        TaskCompletionSource canceled = new TaskCompletionSource();
        // This is registered before the cancel. Cancelling the source then cancels the derived
        // task without running the continuation.
        TaskCompletionSource after = canceled.continueWith(DIRECT, task -> {
            throw new AssertionError("not run for a canceled source");
        });
        canceled.cancel();
        assertTrue(after.canceled);

        // continueWithTask needs a task back, so a null return fails the derived task with this
        // message.
        TaskCompletionSource viaNull = done(1).continueWithTask(DIRECT, task -> null);
        assertEquals("Continuation returned null", viaNull.getException().getMessage());

        // The returned task's outcome arrives through the callback (main-thread) executor.
        TaskCompletionSource inner = new TaskCompletionSource();
        TaskCompletionSource chained = done(1).continueWithTask(DIRECT, task -> inner);
        inner.setResult("inner");
        // chained completes only after the main looper runs the delivery of the inner task's
        // outcome.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("inner", chained.getResult());
    }

    @Test
    public void listenersHearOnlyTheirOutcome() {
        List<Object> heard = new ArrayList<>();
        TaskCompletionSource failing = new TaskCompletionSource();
        // All three listeners are added before the source completes, and setException then runs
        // them inline through DIRECT.
        failing.addOnSuccessListener(DIRECT, heard::add);
        failing.addOnFailureListener(DIRECT, heard::add);
        failing.addOnCompleteListener(DIRECT, task -> heard.add("complete"));
        IllegalStateException failure = new IllegalStateException("x");
        failing.setException(failure);
        // This listener goes through the callback executor, so "ok" is posted to the main looper.
        // It is added only on idle, after the two inline listeners.
        done("ok").addOnSuccessListener(TaskExecutors.callbackExecutor, heard::add);
        shadowOf(Looper.getMainLooper()).idle();
        // The success listener on the failing source never fires. So heard holds the failure, then
        // the completion marker, then "ok".
        assertEquals(Arrays.asList(failure, "complete", "ok"), heard);
    }

    private static Location at(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void locationResultsGiveTheNewestFixAndARemovalUnregisters() {
        List<double[]> fixes = new ArrayList<>();
        // The holder wraps the callback with a tag string, and the callback receives latitude and
        // longitude pairs.
        ListenerHolder holder = new ListenerHolder(new LocationCallback((lat, lon) -> fixes.add(new double[] {lat, lon})), "LocationCallback");

        // Kind 6 with message code 23 delivers only the newest of the three fixes, the last in the
        // list, which is (5, 6).
        new TaskRunnable(6, new ResultMessage(23, new LocationResult(Arrays.asList(at(1, 2), at(3, 4), at(5, 6)))), holder).run();
        // An empty result is delivered too, and it arrives as a fix with latitude 0.0.
        holder.notifyListener(new ResultMessage(23, new LocationResult(Collections.emptyList())));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fixes.size());
        assertEquals(5.0, fixes.get(0)[0], 0);
        assertEquals(6.0, fixes.get(0)[1], 0);
        assertEquals(0.0, fixes.get(1)[0], 0);

        ClientApi api = new ClientApi();
        api.registerEventListener(holder.key);
        ClientRecord record = new ClientRecord(holder, api);
        // Message code 1, carrying a ConnectionEntry for the record, removes the registration. The
        // record is marked unregistered and the api's registered set is emptied.
        new TaskRunnable(6, new ResultMessage(1, new ConnectionEntry(record)), holder).run();
        assertFalse(record.registered);
        assertTrue(api.registered.isEmpty());
        assertEquals(2441, api.lastMethodKey);
    }

    /** An API client that records its calls; it may refuse its service. */
    private static final class Client implements e_2 {
        final List<Object> calls = new ArrayList<>();
        /**
         * This value is returned by requiresSignIn and decides whether the sign-in path applies.
         */
        final boolean signIn;
        /**
         * When set, getRemoteService throws a SecurityException instead of recording a call.
         */
        final boolean refuse;

        Client(boolean signIn, boolean refuse) {
            this.signIn = signIn;
            this.refuse = refuse;
        }

        @Override
        public boolean requiresSignIn() {
            return signIn;
        }

        @Override
        public void getRemoteService(IAccountAccessor accessor, Set scopes) {
            if (refuse) {
                throw new SecurityException("broker");
            }
            // The recorded text shows whether an account accessor was supplied, which is how the
            // tests tell a plain connection from a signed-in one.
            calls.add(accessor == null ? "service" : "service with account");
        }

        @Override
        public Set getScopesForConnectionlessNonSignIn() {
            return Collections.emptySet();
        }

        @Override
        public void disconnect(String reason) {
            // The reason string is recorded, so the tests can check the failure text.
            calls.add(reason);
        }
    }

    /**
     * The handler finds its ClientState in the manager's clients under "api", and its failures
     * land in that state's lastFailure.
     */
    private static ConnectionHandler handler(Client client, ClientState state) {
        ConnectionHandler.Manager manager = new ConnectionHandler.Manager();
        manager.clients.put("api", state);
        return new ConnectionHandler(client, manager, "api");
    }

    @Test
    public void connectionResultsGetTheServiceOrFail() {
        ClientState state = new ClientState();
        Client plain = new Client(false, false);
        // Kind 5 with code 0 asks the client for its service with no account accessor.
        new TaskRunnable(5, handler(plain, state), new ConnectionResult(0)).run();
        assertEquals(Collections.singletonList("service"), plain.calls);

        Client refusing = new Client(false, true);
        new TaskRunnable(5, handler(refusing, state), new ConnectionResult(0)).run();
        // The SecurityException is caught: the client is disconnected with this reason and the
        // failure is recorded as code 10.
        assertEquals(Collections.singletonList("Failed to get service from broker."), refusing.calls);
        assertEquals(10, state.lastFailure.z);

        new TaskRunnable(5, handler(plain, state), new ConnectionResult(8)).run();
        // A failing ConnectionResult's own code, 8, is recorded as it is, in the same reused
        // state.
        assertEquals(8, state.lastFailure.z);
    }

    @Test
    public void signInStoresTheAccessorOrFailsAndAlwaysDisconnects() {
        ClientState state = new ClientState();
        Client client = new Client(true, false);
        ConnectionHandler handler = handler(client, state);
        handler.connected = true;
        int[] disconnects = {0};
        // The runnable counts each disconnect the coordinator triggers.
        SignInCoordinator coordinator = new SignInCoordinator(handler, Collections.singleton("scope"), () -> disconnects[0]++);

        // The outer result and the inner zav both carry code 0, and the zav holds a Binder.
        zak signedIn = new zak(1, new ConnectionResult(0), new zav(1, new Binder(), new ConnectionResult(0), false, false));
        new TaskRunnable(7, coordinator, signedIn).run();
        // A non-null accessor reached getRemoteService, and the coordinator's scopes were copied
        // onto the handler.
        assertEquals(Collections.singletonList("service with account"), client.calls);
        assertEquals(Collections.singleton("scope"), handler.scopes);

        zak resolveFailed = new zak(1, new ConnectionResult(0), new zav(1, new Binder(), new ConnectionResult(13), false, false));
        // The outer code is 0 but the inner zav's is 13, and the recorded failure is the inner
        // one.
        new TaskRunnable(7, coordinator, resolveFailed).run();
        assertEquals(13, state.lastFailure.z);
        // The disconnect runnable ran once per result, after success and failure alike.
        assertEquals(2, disconnects[0]);
    }

    @Test
    public void aFailedServiceConnectionRetriesOnlyForCode7777() throws Exception {
        // The property is cleared in finally, so it does not carry over into other tests.
        System.setProperty("measurement.service_client.reconnect_millis", "10");
        try {
            CountDownLatch reconnected = new CountDownLatch(1);
            ServiceManager manager = new ServiceManager() {
                @Override
                public void reconnect() {
                    // super.reconnect keeps the real behaviour, and the latch only observes that
                    // it ran.
                    super.reconnect();
                    reconnected.countDown();
                }
            };
            manager.connection = "bound";
            // Kind 1 with code 7777 drops the connection and leads to a reconnect, without
            // counting a failure.
            new TaskRunnable(1, new ServiceHost(manager), new ConnectionResult(7777)).run();
            assertNull(manager.connection);
            assertTrue(reconnected.await(5, TimeUnit.SECONDS));
            assertEquals(0, manager.failedConnections);

            // Another code, here 2, counts a failed connection instead.
            new TaskRunnable(1, new ServiceHost(manager), new ConnectionResult(2)).run();
            assertEquals(1, manager.failedConnections);
            // This stops the reconnect executor, so its thread does not outlive the test.
            manager.reconnectExecutor.shutdownNow();

            // Kind 0 with a ComponentName records which component disconnected.
            new TaskRunnable(0, new ServiceHost(manager), new ComponentName("p", "c")).run();
            assertEquals("c", manager.disconnectedFrom.getClassName());
        } finally {
            System.clearProperty("measurement.service_client.reconnect_millis");
        }
    }
}
