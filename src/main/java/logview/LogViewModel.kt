/*
 * Holds the log screen's state. Pages pass through a bounded channel, and the latest export is
 * published as LiveData.
 */
package logview

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import pagedlist.PagingSnapshot

/** A channel of log list pages; [send] queues a page without suspending (the oldest is dropped when full). */
class LogChannel {
    val channel = Channel<PagingSnapshot>(capacity = 16, onBufferOverflow = kotlinx.coroutines.channels.BufferOverflow.DROP_OLDEST)

    fun send(page: PagingSnapshot) {
        // The result is not checked. With DROP_OLDEST, a full buffer of 16 drops its oldest page
        // instead of refusing the new one.
        channel.trySend(page)
    }
}

/** The log screen's state: the pages of log lines shown and the last export written. */
class LogViewModel : ViewModel() {
    val logChannel = LogChannel()

    /** The last export: its id, name and entries. */
    val lastExport = MutableLiveData<Triple<Long, String, List<Any?>>>()

    fun writeEntry(id: Long, name: String, items: List<Any?>) {
        // postValue can be called from any thread. Several posts before the main thread runs
        // deliver only the last.
        lastExport.postValue(Triple(id, name, items))
    }
}
