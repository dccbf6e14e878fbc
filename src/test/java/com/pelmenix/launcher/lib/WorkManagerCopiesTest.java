/*
 * Checks helpers that work over the WorkManager set up by the Robolectric application: the
 * diagnostics table built from work database rows, a serial executor wrapper, the state holder's
 * mapped LiveData and the loader that tracks constrained work. Tests enqueue RestartWorker
 * requests delayed by an hour so they stay ENQUEUED, then read the database on a separate thread
 * through offMain.
 */
package com.pelmenix.launcher.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.SystemIdInfo;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;

import androidx.lifecycle.MutableLiveData;
import executor.SerialExecutorImpl;
import androidx.work.Constraints;
import androidx.work.impl.model.WorkGenerationalId;

import app.coroutine.DiagnosticsWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import scheduling.WorkLoader;
import state.StateHolder;

import com.pelmenix.common.services.worker.RestartWorker;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The WorkManager copies, over the WorkManager the Application initialises. */
@RunWith(RobolectricTestRunner.class)
public class WorkManagerCopiesTest {
    /**
     * Expected output for no specs: a leading newline, then the column titles, each cell ending in
     * a tab.
     */
    private static final String HEADER = "\n Id \t Class Name\t Job Id\t State\t Unique Name\t Tags\t";

    /** Work database queries may not run on the main thread. */
    private static <T> T offMain(Callable<T> call) throws Exception {
        // A fresh single thread per call, shut down in finally, with a ten-second wait so a stuck
        // query fails the test rather than hanging it.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(call).get(10, TimeUnit.SECONDS);
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void diagnosticsTableHasARowPerWorkSpecWithItsNamesAndTags() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The hour's delay keeps the work from running during the test, so its state stays
        // ENQUEUED; the tag is looked for in the Tags cell.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(RestartWorker.class)
                .setInitialDelay(1, TimeUnit.HOURS).addTag("kiosk").build();
        // Waiting on the operation's result makes sure the spec is in the database before it is
        // queried.
        WorkManager.getInstance(context).enqueueUniqueWork("restart", ExistingWorkPolicy.REPLACE, request)
                .getResult().get(10, TimeUnit.SECONDS);
        WorkDatabase db = WorkManagerImpl.getInstance(context).getWorkDatabase();

        String table = offMain(() -> {
            WorkSpec spec = db.workSpecDao().getWorkSpec(request.getStringId());
            return DiagnosticsWorker.workSpecRows(db.workNameDao(), db.workTagDao(), db.systemIdInfoDao(),
                    Collections.singletonList(spec));
        });
        // The system id may be absent; the expected Job Id cell then reads null.
        SystemIdInfo info = offMain(() -> db.systemIdInfoDao().getSystemIdInfo(
                WorkSpecKt.generationalId(db.workSpecDao().getWorkSpec(request.getStringId()))));
        String[] rows = table.split("\n");
        // The leading newline makes the split give an empty first string, then the header, then
        // one row per spec: 3 for one spec.
        assertEquals(table, 3, rows.length);
        // Only the first cell has no leading space; the others begin with the space that follows
        // each tab.
        String[] cells = rows[2].split("\t");
        assertEquals(request.getStringId(), cells[0]);
        assertEquals(" " + RestartWorker.class.getName(), cells[1]);
        assertEquals(" " + (info != null ? info.systemId : null), cells[2]);
        assertEquals(" ENQUEUED", cells[3]);
        assertEquals(" restart", cells[4]);
        // Tags include the worker class name as well as kiosk, joined with commas; only
        // containment is checked, not order.
        assertTrue(cells[5], cells[5].contains("kiosk") && cells[5].contains(",")
                && cells[5].contains(RestartWorker.class.getName()));

        // An empty list yields just the header with its leading newline.
        assertEquals(HEADER, offMain(() -> DiagnosticsWorker.workSpecRows(db.workNameDao(), db.workTagDao(),
                db.systemIdInfoDao(), Collections.emptyList())));
    }

    @Test
    public void serialExecutorRunsOneTaskAtATimeInOrderEvenAfterAFailure() throws Exception {
        // Three pool threads would let tasks overlap unless the serial wrapper hands them over one
        // at a time.
        ExecutorService pool = Executors.newFixedThreadPool(3);
        try {
            SerialExecutorImpl serial = new SerialExecutorImpl(pool);
            List<Integer> order = java.util.Collections.synchronizedList(new ArrayList<>());
            AtomicInteger running = new AtomicInteger();
            CountDownLatch finished = new CountDownLatch(1);
            for (int i = 0; i < 5; i++) {
                int n = i;
                serial.execute(() -> {
                    // The running count must be 1 here, so two tasks overlapping fails the
                    // assertion.
                    assertEquals(1, running.incrementAndGet());
                    order.add(n);
                    running.decrementAndGet();
                    if (n == 1) {
                        // The failing task checks that the wrapper still goes on to run tasks 2 to
                        // 4 after an exception.
                        throw new IllegalStateException("task 1 fails");
                    }
                });
            }
            // Queued last, so its countdown means every earlier task has finished.
            serial.execute(finished::countDown);
            assertTrue(finished.await(5, TimeUnit.SECONDS));
            assertEquals(Arrays.asList(0, 1, 2, 3, 4), order);
        } finally {
            pool.shutdown();
        }
    }

    @Test
    public void mappedLiveDataPublishesOnlyChangedValues() {
        MutableLiveData<Object> input = new MutableLiveData<>();
        // The mapper upper-cases strings and keeps null as null.
        StateHolder holder = new StateHolder(input, value -> value == null ? null : value.toString().toUpperCase());
        List<Object> published = new ArrayList<>();
        holder.output.observeForever(published::add);
        // Expected [A, B, null]: the leading null is not published, the repeated a is not, and the
        // closing null is, since it differs from B.
        for (Object value : Arrays.asList(null, "a", "a", "b", null)) {
            input.setValue(value);
        }
        assertEquals(Arrays.asList("A", "B", null), published);
    }

    @Test
    public void foregroundWorkIsTrackedOnlyWhenItHasConstraints() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The charging constraint makes this the request the loader should track; free has no
        // constraints.
        OneTimeWorkRequest constrained = new OneTimeWorkRequest.Builder(RestartWorker.class).setInitialDelay(1, TimeUnit.HOURS)
                .setConstraints(new Constraints.Builder().setRequiresCharging(true).build()).build();
        OneTimeWorkRequest free = new OneTimeWorkRequest.Builder(RestartWorker.class).setInitialDelay(1, TimeUnit.HOURS).build();
        WorkManager.getInstance(context).enqueue(Arrays.asList(constrained, free)).getResult().get(10, TimeUnit.SECONDS);
        WorkLoader loader = new WorkLoader(WorkManagerImpl.getInstance(context));

        loader.track(constrained.getStringId());
        loader.track(free.getStringId());
        offMain(() -> null);
        // Polls up to two seconds for the first tracking job, then waits 100 ms more so a wrongly
        // tracked unconstrained spec would also have time to appear.
        for (int i = 0; i < 100 && loader.trackingJobs.isEmpty(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        // Reads the maps under the loader's own lock so they do not change mid-check.
        synchronized (loader.lock) {
            // Generation 0, as the work was enqueued once.
            WorkGenerationalId key = new WorkGenerationalId(constrained.getStringId(), 0);
            assertEquals(java.util.Collections.singleton(key), loader.trackingJobs.keySet());
            // Every tracked job has a constrained spec under the same key.
            assertEquals(loader.trackingJobs.keySet(), loader.constrainedSpecs.keySet());
            assertFalse(loader.trackingJobs.get(key).isCompleted());
            // Cancels the still-running tracking job before the test ends.
            loader.trackingJobs.get(key).cancel(null);
        }
    }
}
