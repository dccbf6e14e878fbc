/*
 * A suspend function of a CoroutineScope whose body is picked by kind, using payload and second as
 * its captured values. The scope argument itself is never used.
 */
package app.coroutine

import com.pelmenix.common.presentation.fragments.login.LoginFragment
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import functions.DefinitionFunction
import pager.PageEventProducer

/**
 * Coroutine blocks chosen by kind; kind 4: the login screen clears the data of an earlier
 * registration (LoginFragment.clearLocalData). completion is null at every call site: the
 * coroutine that runs the block supplies its own.
 */
class ScopeCoroutineBlock(
    private val payload: Any?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Set only by the secondary constructors and read only by kinds 16 and 17.
     */
    private var second: Any? = null

    /** Kind 15: the producer consumes its hints; kind 16: it hands its pages to the channel (second). */
    constructor(payload: Any?, second: Any?, completion: Continuation<*>?, kind: Int) : this(payload, completion, kind) {
        this.second = second
    }

    /** simpleChannelFlow's producer: runs block on the channel, then closes it. */
    constructor(channel: SendChannel<Any?>, block: DefinitionFunction, completion: Continuation<*>?) : this(channel, completion, 17) {
        second = block
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // An unknown kind fails when invoked, not at construction.
        when (kind) {
            4 -> LoginFragment.clearLocalData(payload as LoginFragment)
            15 -> (payload as PageEventProducer).consumeHints()
            16 -> (payload as PageEventProducer).sendPages(second as SendChannel<Any?>)
            // close runs in finally, so the channel is closed whether the block returns or throws,
            // and any exception still propagates. For example, a block that fails after two sends
            // leaves those two values sent and the channel closed.
            17 -> try {
                (second as suspend (Any?) -> Any?).invoke(payload)
            } finally {
                (payload as SendChannel<Any?>).close()
            }
            else -> throw IllegalStateException("No block of kind $kind")
        }
    }
}
