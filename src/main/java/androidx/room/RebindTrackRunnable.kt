package androidx.room

import n4.d_2
import n4.j1_2

/** Callbacks chosen by kind; kind 2 re-binds a track's value to its holder when the track changes. */
class RebindTrackRunnable(private val kind: Int, private val owner: Any, private val request: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> (owner as d_2).c = (request as j1_2).b
        }
    }
}
