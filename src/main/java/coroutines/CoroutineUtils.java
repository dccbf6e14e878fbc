/*
 * Offers scope cancellation to Java; the null cause lets kotlinx supply its default cancellation
 * exception.
 */
package coroutines;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/** Coroutine helpers for Java callers. */
public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** Cancels the scope's job and so every coroutine launched in it. */
    public static void cancel(CoroutineScope scope) {
        CoroutineScopeKt.cancel(scope, null);
    }
}
