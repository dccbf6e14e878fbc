/*
 * Runnable that, whatever its kind, copies the Track's current value into the TrackHolder; both
 * are cast on every run.
 */
package observer

/** Callbacks chosen by kind; kind 2 re-binds a track's value to its holder when the track changes. */
class RebindTrackRunnable(private val kind: Int, private val owner: Any, private val request: Any) : Runnable {
    override fun run() {
        when (kind) {
            else -> (owner as TrackHolder).track = (request as Track).value
        }
    }
}
