/*
 * Emitter given to a Source: it forwards at most one terminal event to the downstream observer. It
 * stores a resource Disposable in its AtomicReference and uses the DISPOSED marker to mean
 * disposed or finished. onSuccess and fail race on getAndSet, so only the first caller reaches the
 * downstream; later calls do nothing, or for fail go to AppPreferences.onError.
 */
package app.rx;

import java.util.concurrent.atomic.AtomicReference;

import reactive.SingleEmitter;
import reactive.SingleObserver;

import disposable.Disposable;

import preferences.AppPreferences;

import disposal.DisposableHelper;

public final class SingleEmitterImpl extends AtomicReference<Disposable> implements SingleEmitter, Disposable {

    public final SingleObserver downstream;

    public SingleEmitterImpl(SingleObserver singleObserver) {
        this.downstream = singleObserver;
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    /** Delivers the value once, unless disposed or already terminated; null becomes an error. */
    @Override
    public final void onSuccess(Object value) {
        if (get() != DisposableHelper.DISPOSED) {
            // getAndSet lets just one thread see a non-DISPOSED value, even if two calls pass the
            // get check together.
            Disposable held = getAndSet(DisposableHelper.DISPOSED);
            if (held != DisposableHelper.DISPOSED) {
                try {
                    if (value == null) {
                        downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                    } else {
                        downstream.onSuccess(value);
                    }
                } finally {
                    // The finally disposes the held resource even when the downstream callback
                    // throws.
                    if (held != null) {
                        held.dispose();
                    }
                }
            }
        }
    }

    public final void fail(Throwable th) {
        Throwable error;
        // A null throwable is swapped for a NullPointerException so the downstream never gets
        // null.
        if (th == null) {
            error = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            error = th;
        }
        Disposable disposable = get();
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (disposable != disposableHelper) {
            // Only the caller that swaps in DISPOSED delivers; a second fail or one after
            // onSuccess falls through.
            Disposable disposable2 = getAndSet(disposableHelper);
            if (disposable2 != disposableHelper) {
                try {
                    this.downstream.onError(error);
                    // The finally still runs before this return, disposing any held resource.
                    return;
                } finally {
                    if (disposable2 != null) {
                        disposable2.dispose();
                    }
                }
            }
        }
        // Reached when the emitter was already disposed or terminated, so the error is not
        // delivered downstream.
        AppPreferences.onError(th);
    }

    @Override
    public final String toString() {
        return SingleEmitterImpl.class.getSimpleName() + "{" + super.toString() + "}";
    }
}
