/*
 * Adds another context to a coroutine context element with the standard plus operator, callable
 * from Java as a static method.
 */
package elements

import kotlin.coroutines.CoroutineContext

/** CoroutineContext.Element's default plus: the element's context with the other one added. */
object ElementDefaults {
    @JvmStatic
    fun plus(element: CoroutineContext.Element, other: CoroutineContext): CoroutineContext = element + other
}
