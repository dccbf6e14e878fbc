/*
 * Computes its value at most once by double-checked locking: a volatile read serves the fast path,
 * and only a reader that finds the value unset under the lock runs the initializer.
 */
package base;

import kotlin.jvm.functions.Function0;

/** A thread-safe lazy value (like kotlin's SynchronizedLazyImpl): computed once, on first read. */
public final class SynchronizedLazyValue implements LazyValue<Object> {
    private Function0<?> initializer;
    private volatile Object value = UNSET;

    /**
     * A private sentinel marks the unset state, so a computed null is still cached.
     */
    private static final Object UNSET = new Object();

    public SynchronizedLazyValue(Function0<?> initializer) {
        this.initializer = initializer;
    }

    @Override
    public Object getValue() {
        Object v = value;
        if (v != UNSET) {
            return v;
        }
        synchronized (this) {
            if (value == UNSET) {
                // If the initializer throws, the value stays unset and the next read tries again.
                value = initializer.invoke();
                // Dropping the initializer releases whatever it captured.
                initializer = null;
            }
            return value;
        }
    }

    @Override
    public boolean isInitialized() {
        return value != UNSET;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(value) : "Lazy value not initialized yet.";
    }
}
