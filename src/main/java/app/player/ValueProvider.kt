/*
 * A single-method interface, so a Kotlin lambda can be passed wherever one is expected.
 */
package app.player

/** Supplies a current value on each [get] (a binding, a flag, a position, or an action's result). */
fun interface ValueProvider<T> {
    fun get(): T
}
