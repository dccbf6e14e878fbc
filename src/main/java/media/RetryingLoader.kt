/*
 * Runs a list of suspending loaders strictly in order on the given scope, one at a time. Each
 * finished load chains to the next. next(), the watch started beside each load, and load() share
 * state: index names the current item, and results and retryCounts are keyed by that index. Call
 * next() once to begin; each completion calls it again until the list is exhausted.
 */
package media

import app.coroutine.WorkerCoroutine
import concurrency.CoroutineUtils
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Loads items one after another, their results under their index in [results]. Each load
 * ([watchdog]) is watched by WorkerCoroutine body 4: a load still running after 30 s is cancelled and
 * started again; on its third timeout the item is loaded once more without a watch.
 */
class RetryingLoader(private val scope: CoroutineScope, private val loaders: List<suspend () -> Any?>) {
    @JvmField
    val retryCounts: MutableMap<Int, Int?> = HashMap()

    @JvmField
    val results: MutableMap<Any?, Any?> = LinkedHashMap()

    /**
     * Starts before the first item, so the first next() moves to item 0.
     */
    @JvmField
    var index: Int = -1

    /** The running load of the current item. */
    @JvmField
    var watchdog: Job? = null

    private var timer: Job? = null

    /** Moves on to the next item: starts its load and the timer that watches it. */
    fun next() {
        // Stops the previous item's watch before index changes, so it cannot act on the new item.
        timer?.cancel()
        index++
        if (index >= loaders.size) return
        // Captured so the load stores its result under its own index, even if index has moved on
        // before it finishes.
        val at = index
        val template = Continuation<Any?>(EmptyCoroutineContext) { error("A template frame is never resumed") }
        timer = CoroutineUtils.launch(scope, null, null, WorkerCoroutine(this, template, 4), 3)
        watchdog = scope.launch {
            val result = loaders[at]()
            // Stops this item's watch first, so it no longer acts once the result is in.
            timer?.cancel()
            results[at] = result
            retryCounts.remove(at)
            next()
        }
    }

    companion object {
        /** Loads the current item (continuation-passing form). */
        @JvmStatic
        fun load(loader: RetryingLoader, cont: Continuation<Any?>): Any? =
            suspend { loader.loaders[loader.index]() }.startCoroutineUninterceptedOrReturn(cont)
    }
}
