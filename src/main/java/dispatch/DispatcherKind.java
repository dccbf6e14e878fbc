/*
 * Maps each kind to the matching kotlinx Dispatchers instance.
 */
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The coroutine dispatchers DispatcherProvider hands out. */
public enum DispatcherKind {
    MAIN, IO, DEFAULT, UNCONFINED;

    public CoroutineDispatcher dispatcher() {
        switch (this) {
            case MAIN:
                return Dispatchers.getMain();
            case IO:
                return Dispatchers.getIO();
            case DEFAULT:
                return Dispatchers.getDefault();
            default:
                // UNCONFINED is the only kind left for the default branch, so it gets
                // Dispatchers.Unconfined.
                return Dispatchers.getUnconfined();
        }
    }
}
