/*
 * Continuation-passing form of a suspend boolean emitter; the return value is a result or the
 * suspension marker.
 */
package flow

import kotlin.coroutines.Continuation

/** Receives whether an initial refresh is to be launched (paging's onStart emission). */
fun interface RefreshSource {
    fun emit(value: Boolean, completion: Continuation<Unit>): Any?
}
