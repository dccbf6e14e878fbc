/*
 * Keeps disposables in an AtomicReference slot, where the DISPOSED constant marks a released slot
 * so later sets and disposes can tell.
 */
package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposable.Disposable;

import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

/** RxJava 2's DisposableHelper: DISPOSED marks a released slot; the statics work on such a slot. */
public enum DisposableHelper implements Disposable {
    DISPOSED;

    /** Marks the slot released and disposes what it held; false when it was released already. */
    public static boolean dispose(AtomicReference<Disposable> field) {
        Disposable current = field.get();
        if (current != DISPOSED) {
            // getAndSet swaps in DISPOSED atomically, so when threads race only the one that gets
            // the old value disposes it. Example: a slot holding D returns true once, then false
            // on every later call.
            current = field.getAndSet(DISPOSED);
            if (current != DISPOSED) {
                if (current != null) {
                    current.dispose();
                }
                return true;
            }
        }
        return false;
    }

    /** Puts d in an empty slot; otherwise disposes d and reports a second set unless released. */
    public static boolean setOnce(AtomicReference<Disposable> field, Disposable d) {
        if (d == null) {
            throw new NullPointerException("d is null");
        }
        // A slot that is not empty keeps its value and d is disposed. A released slot is expected;
        // anything else is a second set and goes to RxJavaPlugins.onError.
        if (!field.compareAndSet(null, d)) {
            d.dispose();
            if (field.get() != DISPOSED) {
                RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set!"));
            }
            return false;
        }
        return true;
    }

    /** DISPOSED itself holds nothing, so disposing it again has no effect (as in RxJava). */
    @Override
    public void dispose() {
    }
}
