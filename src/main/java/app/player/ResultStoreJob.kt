package app.player

import events.IndexedCollector
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.atomic.AtomicInteger

/**
 * Stores the next dispatch result under [index] and moves on to the next item.
 */
suspend fun DownloadProgressController.storeResult(index: Int) {
    skippedItems[index] = awaitDispatch()
    processNextItem()
}

/**
 * runIndexed — collects the flow at [index] into [sink], decrements the shared
 * [counter], and closes [sink] when it reaches zero.
 */
suspend fun runIndexed(
    flows: Array<Flow<Any?>>,
    index: Int,
    counter: AtomicInteger,
    sink: Channel<Any?>
) {
    try {
        flows[index].collect(IndexedCollector(sink, index, 1))
    } finally {
        // The last collector to finish closes sink, even if its collection throws, so the receiver
        // ends only after every flow is done.
        if (counter.decrementAndGet() == 0) sink.close()
    }
}
