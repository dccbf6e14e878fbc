/*
 * A value together with a registry of Runnables to run when it changes. The copy-on-write list
 * means notifyChanged iterates a snapshot, unaffected by callbacks added meanwhile.
 */
package observer

import java.util.concurrent.CopyOnWriteArrayList

/** A track to bind: callbacks is where change callbacks register, value the track's current value. */
class Track(@JvmField val callbacks: Callbacks, @JvmField val value: Any?) {
    class Callbacks {
        private val callbacks = CopyOnWriteArrayList<Runnable>()

        fun add(callback: Runnable) {
            callbacks.add(callback)
        }

        /** Tells every registered callback that the track changed. */
        fun notifyChanged() {
            // Callbacks run on the caller's thread, in the order they were added.
            callbacks.forEach { it.run() }
        }
    }
}
