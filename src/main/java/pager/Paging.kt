/*
 * Loads pages on demand and streams them out as a flow. PageEventProducer.load marks a load type
 * Loading, asks loadPage for the page at index loadedPages and queues a non-null result. It then
 * records NotLoading, or LoadError with the caught exception; runInitialLoad runs this once as
 * REFRESH. After handleRefresh, consumeHints appends a page whenever a hint reaches the last
 * loaded one. sendPages relays queued pages into a channel, and forward passes that channel's
 * pages to the flow.
 */
package pager

import app.coroutine.WorkerCoroutine
import java.util.EnumMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow

typealias PagingScope = CoroutineScope

enum class LoadType { REFRESH, PREPEND, APPEND }

sealed class LoadState

class NotLoading : LoadState()

object Loading : LoadState()

class LoadError(@JvmField val error: Throwable) : LoadState()

/** The load state of each load type. */
class LoadStates {
    /**
     * Every type starts as NotLoading, so get never misses a key.
     */
    private val states = EnumMap<LoadType, LoadState>(LoadType::class.java).apply {
        for (type in LoadType.values()) put(type, NotLoading())
    }

    fun get(type: LoadType): LoadState = states.getValue(type)

    fun set(type: LoadType, state: LoadState) {
        states[type] = state
    }

    /**
     * A copy, so later set calls do not change a map already handed out.
     */
    fun snapshot(): Map<LoadType, LoadState> = EnumMap(states)
}

/** The state a snapshot's mutex guards. */
class SnapshotState {
    @JvmField
    val mutex = locks.Mutex()

    @JvmField
    val state = PageState(this)
}

class PageState(private val holder: SnapshotState) {
    @JvmField
    val loadStates = LoadStates()

    /** Leaves the holder's lock. */
    fun release(owner: Any?) = holder.mutex.unlock(owner)
}

/** The load states sent before the pages, and where they came from. */
data class LoadStateUpdate(val loadStates: Map<LoadType, LoadState>, val source: Any?)

/** simpleScan's operation: the next accumulated value from the last one and a new value. */
fun interface PageEventState {
    fun combine(accumulated: Any?, value: Any?): Any?
}

/** simpleScan's collector: emits each accumulated value. */
class PageEventForwarder(
    private val accumulated: Ref.ObjectRef<Any?>,
    private val state: PageEventState,
    private val downstream: FlowCollector<Any?>,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each result feeds the next: with addition as combine, a start of 0 and values 1, 2 and
        // 3, downstream receives 1, 3 and 6.
        accumulated.element = state.combine(accumulated.element, value)
        downstream.emit(accumulated.element)
    }
}

/**
 * One generation of paged loading (paging's PageFetcherSnapshot, reduced): page 0 on the initial
 * load, then the page after the last one whenever a hint reaches it, once hints are consumed.
 * [pageEventFlow] runs WorkerCoroutine body 6 and delivers the pages.
 */
class PageEventProducer(private val loadPage: suspend (Int) -> List<Any?>?) {
    @JvmField
    val collected = AtomicBoolean(false)

    @JvmField
    val stateHolder = SnapshotState()

    /** Access hints: the index of the page the reader reached. */
    @JvmField
    val hints = Channel<Int>(Channel.CONFLATED)

    /**
     * Unlimited, so the send in load never waits for sendPages to drain it.
     */
    private val pages = Channel<Any?>(Channel.UNLIMITED)
    /**
     * Index of the next page to request; it grows only when a page arrives, so a null page or an
     * error leaves it for the next attempt.
     */
    private var loadedPages = 0
    private var consumingHints = false
    private lateinit var output: SendChannel<Any?>

    fun pageEventFlow(): Flow<Any?> = channelFlow {
        // Set before the body runs; forward sends through it, so forward works only once this flow
        // is being collected.
        output = this
        val template = Continuation<Any?>(EmptyCoroutineContext) { error("A template frame is never resumed") }
        @Suppress("UNCHECKED_CAST")
        (WorkerCoroutine(this@PageEventProducer, template, 6) as suspend CoroutineScope.() -> Unit).invoke(this)
    }

    /**
     * Starts the refresh on the caller's thread with no dispatcher and returns its result, or the
     * suspension marker if it suspends and later resumes cont.
     */
    fun runInitialLoad(cont: Continuation<Any?>): Any? = suspend { load(LoadType.REFRESH) }.startCoroutineUninterceptedOrReturn(cont)

    private suspend fun load(type: LoadType) {
        // The lock is held only around each state write; loadPage itself runs unlocked.
        stateHolder.mutex.lockNow()
        stateHolder.state.loadStates.set(type, Loading)
        stateHolder.state.release(null)
        val state = try {
            val page = loadPage(loadedPages)
            // A null page leaves loadedPages unchanged, yet the load still ends as NotLoading.
            if (page != null) {
                pages.send(page)
                loadedPages++
            }
            NotLoading()
        } catch (e: Exception) {
            LoadError(e)
        }
        stateHolder.mutex.lockNow()
        stateHolder.state.loadStates.set(type, state)
        stateHolder.state.release(null)
    }

    /** Kind 15: loads the next page whenever a hint reaches the last loaded one. */
    suspend fun consumeHints() {
        for (hint in hints) {
            // Hints are conflated, so only the newest one waits while a load runs. With 3 pages
            // loaded, a hint of 2 appends page 3 and a hint of 1 is dropped, as is every hint
            // before handleRefresh.
            if (consumingHints && hint >= loadedPages - 1) load(LoadType.APPEND)
        }
    }

    /** Kind 16: hands each loaded page on to the channel. */
    suspend fun sendPages(channel: SendChannel<Any?>) {
        for (page in pages) channel.send(page)
    }

    /** v_2 kind 11: delivers the channel's pages downstream. */
    suspend fun forward(channel: ReceiveChannel<Any?>) {
        for (page in channel) output.send(page)
    }

    companion object {
        /** Starts consuming hints once the refresh did not fail. */
        @JvmStatic
        fun handleRefresh(producer: PageEventProducer, scope: PagingScope) {
            producer.consumingHints = true
        }
    }
}

private suspend fun locks.Mutex.lockNow() {
    // Hands this coroutine's continuation to the mutex and returns what lock returns, so the
    // caller suspends only when lock returns the suspension marker.
    kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn<Any?> { lock(it) }
}
