/*
 * Gives coroutine builders a fixed context; the context is stored and returned unchanged, and no
 * Job is added to it.
 */
package scopes;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** A CoroutineScope over a given context (as kotlinx's CoroutineScope(context) builds it). */
public final class ContextBoundScope implements CoroutineScope {
    private final CoroutineContext context;

    public ContextBoundScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // Cancelling this scope needs a Job in the context; without one, kotlinx's cancel() throws
        // IllegalStateException.
        return this.context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.context + ')';
    }
}
