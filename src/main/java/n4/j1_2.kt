package n4

import java.util.concurrent.CopyOnWriteArrayList

/** A track to bind: a is where change callbacks register, b the track's current value. */
class j1_2(@JvmField val a: Callbacks, @JvmField val b: Any?) {
    class Callbacks {
        private val callbacks = CopyOnWriteArrayList<Runnable>()

        fun b(callback: Runnable) {
            callbacks.add(callback)
        }

        /** Tells every registered callback that the track changed. */
        fun a() {
            callbacks.forEach { it.run() }
        }
    }
}
