/*
 * Subclasses pass AbstractCoroutine's flags through: initParentJob links the coroutine to the Job
 * in its context, and active false creates it not yet active. start unwraps the StartMode's start
 * value and hands the block on; a block that is not a Function2 throws ClassCastException.
 */
package async;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.AbstractCoroutine;

/** A coroutine (kotlinx AbstractCoroutine) that runs a block given as a two-argument function (receiver, continuation). */
public abstract class CoroutineBase extends AbstractCoroutine<Object> {
    protected CoroutineBase(CoroutineContext context, boolean initParentJob, boolean active) {
        super(context, initParentJob, active);
    }

    /** Starts block(receiver) in this coroutine in the given mode. */
    @SuppressWarnings("unchecked")
    public final void start(StartMode mode, Object receiver, Object block) {
        start(mode.start, receiver, (Function2<Object, ? super kotlin.coroutines.Continuation<? super Object>, ?>) block);
    }
}
