package threadlocals

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.asContextElement

/** A context element that binds value to the thread-local while a coroutine runs. */
@Suppress("FunctionName", "UNCHECKED_CAST")
fun ThreadLocalElement(value: Any?, threadLocal: ThreadLocal<*>): CoroutineContext.Element =
    (threadLocal as ThreadLocal<Any?>).asContextElement(value)
