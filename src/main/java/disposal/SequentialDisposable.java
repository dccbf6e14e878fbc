/*
 * Is itself the AtomicReference slot, so dispose goes through DisposableHelper.dispose and only
 * the first call disposes the held value.
 */
package disposal;

import java.util.concurrent.atomic.AtomicReference;

import disposable.Disposable;

/** RxJava 2's SequentialDisposable: one replaceable slot for the current resource. */
public final class SequentialDisposable extends AtomicReference<Disposable> implements Disposable {
    @Override
    public void dispose() {
        DisposableHelper.dispose(this);
    }
}
