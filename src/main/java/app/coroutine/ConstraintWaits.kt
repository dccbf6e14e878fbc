/*
 * Bridges two WorkManager constraint steps to callers that pass a raw Continuation. Each one wraps
 * suspend code and starts it on that continuation, returning either the result or the suspended
 * marker. awaitStopReason waits for the first constraints state that is not met and yields its
 * reason. runWorker starts the delegate's work, launches a watcher in the same scope and waits for
 * the delegate's future. The watcher is handed the tracker, the future and a shared atomic that
 * holds any stop reason.
 */
package app.coroutine

import androidx.concurrent.futures.await
import androidx.work.ListenableWorker
import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import androidx.work.impl.workers.ConstraintTrackingWorker
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/** WorkManager's constraint-tracking steps in continuation-passing form. */
object ConstraintWaits {
    /**
     * Sentinel meaning that no stop reason has been recorded yet. Any other value in the atomic
     * counts as a recorded reason.
     */
    private const val NOT_STOPPED = -256

    /** The stop reason of the first constraints state that is not met. */
    @JvmStatic
    fun awaitStopReason(tracker: WorkConstraintsTracker, workSpec: WorkSpec, cont: Continuation<Any?>): Any? =
        suspend { (tracker.track(workSpec).first { it is ConstraintsState.ConstraintsNotMet } as ConstraintsState.ConstraintsNotMet).reason }
            .startCoroutineUninterceptedOrReturn(cont)

    /**
     * ConstraintTrackingWorker's runWorker: runs the delegate while body 0 watches its constraints;
     * when they stop being met the delegate is stopped with that reason and the work is retried.
     */
    @JvmStatic
    fun runWorker(worker: ConstraintTrackingWorker, delegate: ListenableWorker, tracker: WorkConstraintsTracker,
                  workSpec: WorkSpec, cont: Continuation<Any?>): Any? =
        suspend { runWorker(delegate, tracker, workSpec) }.startCoroutineUninterceptedOrReturn(cont)

    @Suppress("UNCHECKED_CAST")
    private suspend fun runWorker(delegate: ListenableWorker, tracker: WorkConstraintsTracker, workSpec: WorkSpec): ListenableWorker.Result =
        coroutineScope {
            val reason = AtomicInteger(NOT_STOPPED)
            val future = delegate.startWork()
            val template = Continuation<Any?>(EmptyCoroutineContext) { error("A template frame is never resumed") }
            val watch = launch(block = WorkerCoroutine(tracker, workSpec, reason, future, template, 0) as suspend CoroutineScope.() -> Unit)
            try {
                future.await()
            } catch (cancelled: CancellationException) {
                // A cancellation is rethrown unless the future itself was cancelled and a reason
                // was recorded. Only then is the delegate stopped with that reason and a retry
                // returned. For example, if the scope is cancelled while the future is still
                // running, the cancellation is rethrown.
                if (!future.isCancelled || reason.get() == NOT_STOPPED) throw cancelled
                delegate.stop(reason.get())
                ListenableWorker.Result.retry()
            } finally {
                // Runs on every exit path, so the watcher stops whether the delegate finishes,
                // fails or is stopped.
                watch.cancel()
            }
        }
}
