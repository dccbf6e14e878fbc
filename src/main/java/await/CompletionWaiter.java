/*
 * Wraps a Deferred as a two-argument coroutine block: invoking it ignores the scope and awaits the
 * deferred on the continuation it is given.
 */
package await;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Deferred;

/** A coroutine block that waits for the deferred value and returns it. */
public final class CompletionWaiter implements Function2<Object, Object, Object> {
    public final Deferred<?> pending;
    public final int kind;

    public CompletionWaiter(Deferred<?> pending, Continuation<?> completion, int kind) {
        this.pending = pending;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Object invoke(Object scope, Object continuation) {
        // Gives COROUTINE_SUSPENDED while the deferred is still running, otherwise its value
        // directly; a failed deferred throws here.
        return pending.await((Continuation) continuation);
    }
}
