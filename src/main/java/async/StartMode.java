/*
 * Maps each start mode one-to-one onto the kotlinx CoroutineStart constant of the same name, kept
 * in the public start field.
 */
package async;

import kotlinx.coroutines.CoroutineStart;

/** How a coroutine starts (kotlinx CoroutineStart). */
public enum StartMode {
    DEFAULT(CoroutineStart.DEFAULT),
    LAZY(CoroutineStart.LAZY),
    ATOMIC(CoroutineStart.ATOMIC),
    UNDISPATCHED(CoroutineStart.UNDISPATCHED);

    public final CoroutineStart start;

    StartMode(CoroutineStart start) {
        this.start = start;
    }
}
