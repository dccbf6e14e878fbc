/*
 * Hands out dispatchers by delegating to each DispatcherKind's own dispatcher() method.
 */
package dispatch;

import kotlinx.coroutines.CoroutineDispatcher;

/** Hands out the coroutine dispatcher of each kind. */
public final class DispatcherProvider {
    public CoroutineDispatcher get(DispatcherKind kind) {
        return kind.dispatcher();
    }
}
