/*
 * Holds one loader whose load takes the caller's continuation, in continuation-passing form.
 */
package data

import kotlin.coroutines.Continuation

/** Holds the loader a value is read through. */
class DataHolder(@JvmField val delegate: Loader) {
    fun interface Loader {
        fun load(completion: Continuation<Any?>): Any?
    }
}
