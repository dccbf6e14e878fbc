/*
 * Static bridges from Java to the kotlinx builders. Blocks arrive as Object and are cast to
 * Function2 before use.
 */
package async;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** Coroutine builders taking their blocks as two-argument functions (receiver, continuation). */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** launch(scope, context, start, block) with Kotlin's default mask (bit 1: no context, bit 2: default start). */
    @SuppressWarnings("unchecked")
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Object block, int mask) {
        // The mask bits stand in for omitted Kotlin default arguments. Mask 3 ignores both the
        // context and start passed in and uses the empty context with DEFAULT; mask 0 uses what
        // was passed.
        if ((mask & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((mask & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, (Function2) block);
    }

    /** A scope running on the given context. */
    public static CoroutineScope scope(CoroutineContext context) {
        // kotlinx adds a new Job when the context has none, so cancelling the scope cancels its
        // children.
        return CoroutineScopeKt.CoroutineScope(context);
    }

    /** A new incomplete deferred value. */
    public static CompletableDeferred<Object> newCompletable() {
        // Created with no parent job, so the deferred is cancelled only through its own handle.
        return CompletableDeferredKt.CompletableDeferred(null);
    }

    /** The context plus the interceptor (the interceptor replaces any in the context). */
    public static CoroutineContext newContext(CoroutineContext context, ContinuationInterceptor interceptor, boolean newCoroutine) {
        // plus replaces any element with the same key, so an existing interceptor in the context
        // is swapped out for this one.
        return context.plus(interceptor);
    }

    /** Runs block on the given context and blocks the calling thread until it completes. */
    @SuppressWarnings("unchecked")
    public static Object runBlocking(CoroutineContext context, Object block) throws InterruptedException {
        // Blocks the calling thread until the block finishes; an interrupt while waiting surfaces
        // as InterruptedException.
        return BuildersKt.runBlocking(context, (Function2) block);
    }
}
