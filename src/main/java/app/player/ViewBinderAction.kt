@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player

import mqtt.PelmenixApplication as CastApplication
import events.Event
import events.EventScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext
import app.logging.CategoryCount
import stats.StatsPanel
import store.CachedStore
import store.FinalState
import kotlin.jvm.internal.Ref

/**
 * ViewBinderAction — a single-method FlowCollector whose handling of each
 * emitted value is selected by the kind tag given at construction time.
 *
 * Dispatch map:
 *   0 → progress update on the main thread
 *   1 → cast reconnect
 *   2 → forward to a send channel
 *   3 → send an event, ignoring a closed channel
 *   4 → offer to a channel
 *   5 → stats panel (counts, body and footer)
 *   6 → keep the first value and abort the flow
 *   7 → reload the store cache unless its state is final
 */
class ViewBinderAction(
    val target: Any?,
    val kind: Int
) : FlowCollector<Any?> {

    /** Forwards every emitted value to [channel]. */
    constructor(channel: SendChannel<*>) : this(channel, 2)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val progress = value as Float
                withContext(Dispatchers.Main) { (target as DownloadProgressController).updateProgress(progress) }
            }
            1 -> { (target as CastApplication).reconnectIfNeeded() }
            // send suspends until the channel accepts the value, so a full channel holds back the
            // upstream flow.
            2 -> { (target as SendChannel<Any?>).send(value) }
            3 -> { sendItem(value as Event) }
            // trySend never suspends, so a value that a full or closed channel refuses is dropped
            // without an error.
            4 -> { (target as Channel<Unit>).trySend(value as Unit) }
            5 -> {
                val frame = value as Pair<List<Any?>, List<CategoryCount>>
                val items = frame.first
                val totals = frame.second.mapStats()
                (target as StatsPanel).counts = totals
                target.onCountsChanged()
                // The body is built on Default, and the text views are set only after it returns.
                val summary = withContext(Dispatchers.Default) { target.buildBody(items) }
                target.body.setText(summary)
                // For example, 3 items with counts {a=2, b=5} give "3 rows  •  7 total".
                target.footer.setText("${items.size} rows  •  ${target.counts.values.sum()} total")
            }
            6 -> {
                (target as Ref.ObjectRef<Any?>).element = value
                // Collection stops right after the first value, which the caller then reads from
                // the Ref.
                throw AbortFlowException(this)
            }
            else -> {
                val store = target as CachedStore
                if (store.cache.currentState() !is FinalState) {
                    store.reloadCache(true)
                }
            }
        }
    }

    /**
     * With duplicate categories, the last count wins, because associate overwrites earlier keys.
     */
    private fun List<CategoryCount>.mapStats(): Map<String, Int> = associate { it.category to it.n }

    private suspend fun sendItem(value: Event) {
        try {
            val obj = target as EventScope
            obj.channel.send(value)
        } catch (e: ClosedSendChannelException) {
            // the channel is already closed; the event is dropped
        }
    }
}
