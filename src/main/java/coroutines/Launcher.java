/*
 * Replays Kotlin's default-argument handling for launch from Java: set bits in defaults replace
 * the passed context or start before kotlinx launch is called.
 */
package coroutines;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** scope.launch(context, start, block) with Kotlin's default-argument mask. */
public final class Launcher {
    private Launcher() {
    }

    /** Bit 1 of defaults: no extra context; bit 2: CoroutineStart.DEFAULT. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start,
            Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block, int defaults) {
        // Example: defaults 3 replaces both, giving launch(scope, EmptyCoroutineContext, DEFAULT,
        // block); defaults 0 keeps the given context and start, and bits above 2 are ignored.
        if ((defaults & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        if ((defaults & 2) != 0) {
            start = CoroutineStart.DEFAULT;
        }
        return BuildersKt.launch(scope, context, start, block);
    }
}
