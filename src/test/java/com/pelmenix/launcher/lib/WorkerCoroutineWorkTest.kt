/*
 * Runs WorkerCoroutine's bodies for WorkManager work by hand, with workers whose work is a future
 * the test controls and a constraint whose state it sets. runWorker starts the constraint-tracking
 * body for a ConstraintTrackingWorker and suspends until it returns a result. The foreground test
 * instead casts body 10 to a suspend block and calls it in the test's own scope. The results and
 * stop reason, or the updates a fake foreground updater records, are then compared.
 */
package com.pelmenix.launcher.lib

import android.app.Notification
import android.content.Context
import androidx.concurrent.futures.ResolvableFuture
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ForegroundInfo
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.constraints.controllers.ConstraintController
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.coroutine.ConstraintWaits
import app.coroutine.WorkerCoroutine
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import foreground.NotificationUpdater
import java.util.UUID
import java.util.concurrent.Executors
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** WorkerCoroutine's WorkManager bodies: constraint tracking (0, 1) and the foreground update (10). */
@RunWith(RobolectricTestRunner::class)
class WorkerCoroutineWorkTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Passed only to fill the constructor; resuming it throws, so a body that tried would fail
     * loudly.
     */
    private val template = Continuation<Any?>(EmptyCoroutineContext) { error("never resumed") }

    /**
     * Parameters with a random id, no input, a fresh single-thread executor, and progress and
     * foreground updaters that succeed at once unless a foreground updater is given.
     */
    private fun params(updater: ForegroundUpdater?) = WorkerParameters(
        UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
        Executors.newSingleThreadExecutor(), Dispatchers.Default, WorkManagerImpl.getInstance(context).workTaskExecutor,
        WorkManagerImpl.getInstance(context).configuration.workerFactory,
        ProgressUpdater { _, _, _ -> Futures.immediateFuture(null) },
        updater ?: ForegroundUpdater { _, _, _ -> Futures.immediateFuture(null) }
    )

    /** A worker whose work is the given future and whose foreground info is given. */
    private inner class Delegate(
        private val work: ListenableFuture<Result>, private val info: ForegroundInfo?, updater: ForegroundUpdater? = null
    ) : ListenableWorker(context, params(updater)) {
        // Returns the given future as is, so an unresolved ResolvableFuture keeps the work running
        // until it is stopped.
        override fun startWork(): ListenableFuture<Result> = work
        override fun getForegroundInfoAsync(): ListenableFuture<ForegroundInfo> = Futures.immediateFuture(info)
    }

    /** A constraint whose state the test sets. */
    private class Switch : ConstraintController {
        /**
         * Starts met; a test moves it to not met to stop running work.
         */
        val state = MutableStateFlow<ConstraintsState>(ConstraintsState.ConstraintsMet)
        override fun track(constraints: Constraints): Flow<ConstraintsState> = state
        override fun hasConstraint(workSpec: WorkSpec) = true
        /**
         * Compared against ConstraintsMet, so any ConstraintsNotMet reads as constrained.
         */
        override fun isCurrentlyConstrained(workSpec: WorkSpec) = state.value != ConstraintsState.ConstraintsMet
    }

    private suspend fun runWorker(delegate: ListenableWorker, tracker: WorkConstraintsTracker): Any? {
        val outer = ConstraintTrackingWorker(context, params(null))
        // invokeSuspend either returns a result at once or suspends;
        // suspendCoroutineUninterceptedOrReturn hands back the returned value or waits for the
        // continuation.
        return suspendCoroutineUninterceptedOrReturn<Any?> {
            WorkerCoroutine(outer, delegate, tracker, WorkSpec(delegate.id.toString(), "Delegate"), it).invokeSuspend(Unit)
        }
    }

    @Test
    fun aWorkerRunsToItsResultUnlessItsConstraintsStopBeingMet() = runBlocking {
        val done = Delegate(Futures.immediateFuture(ListenableWorker.Result.success()), null)
        // The work has already succeeded, so its result comes back while the constraint is met.
        assertEquals(ListenableWorker.Result.success(), runWorker(done, WorkConstraintsTracker(listOf(Switch()))))

        val switch = Switch()
        // This future is never resolved, so only the constraint change can end the run.
        val hanging = Delegate(ResolvableFuture.create(), null)
        val result = withTimeout(5000) {
            val running = async { runWorker(hanging, WorkConstraintsTracker(listOf(switch))) }
            // The delay lets the body start tracking before the constraint changes.
            kotlinx.coroutines.delay(100)
            // The not-met state carries 7, which the test then expects as the delegate's
            // stopReason.
            switch.state.value = ConstraintsState.ConstraintsNotMet(7)
            running.await()
        }
        // Stopped by its constraints, the work asks to retry rather than fail.
        assertEquals(ListenableWorker.Result.retry(), result)
        assertEquals(7, hanging.stopReason)
    }

    @Test
    fun theForegroundUpdateNeedsForegroundInfoAndRunsOnTheSerialExecutor() = runBlocking {
        val info = ForegroundInfo(5, Notification())
        val updates = mutableListOf<String>()
        // Records worker id, notification id and the running thread's name, so the test sees where
        // the update ran.
        val updater = ForegroundUpdater { _, id, given ->
            updates.add("$id ${given.notificationId} ${Thread.currentThread().name}")
            Futures.immediateFuture(null)
        }
        // Naming the thread "serial" lets the recorded update show it ran on this executor.
        val notifications = NotificationUpdater(updater, Executors.newSingleThreadExecutor { Thread(it, "serial") })
        val worker = Delegate(ResolvableFuture.create(), info)
        @Suppress("UNCHECKED_CAST")
        val body = WorkerCoroutine(worker, WorkSpec(worker.id.toString(), "Delegate"), notifications, context, template, 10)
            as suspend CoroutineScope.() -> Any?
        body(this)
        // One update: the worker's id, notification 5, on the serial thread.
        assertEquals(listOf("${worker.id} 5 serial"), updates)

        // This worker has no foreground info, so the body must throw.
        val silent = Delegate(ResolvableFuture.create(), null)
        try {
            @Suppress("UNCHECKED_CAST")
            (WorkerCoroutine(silent, WorkSpec(silent.id.toString(), "Silent"), notifications, context, template, 10)
                as suspend CoroutineScope.() -> Any?)(this)
            fail("no foreground info fails the work")
        } catch (e: IllegalStateException) {
            // The message names the spec's worker class, Silent here.
            assertTrue(e.message, e.message!!.startsWith("Worker was marked important (Silent)"))
        }
    }
}
