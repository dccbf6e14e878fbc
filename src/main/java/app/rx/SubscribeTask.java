/*
 * Runnable posted by DelayedSingle that subscribes itself to a SingleCreate when run and passes
 * its success or error to the wrapped observer. Its own reference holds the upstream disposable,
 * set once. Serial holds the posted runnable. Disposing clears both.
 */
package app.rx;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.atomic.AtomicReference;

import reactive.SingleObserver;

import disposable.Disposable;

import disposal.DisposableHelper;
import disposal.SequentialDisposable;

public final class SubscribeTask extends AtomicReference<Disposable> implements SingleObserver, Disposable, Runnable {

    public final SingleObserver downstream;

    public final SingleCreate parent;

    public final SequentialDisposable serial;

    public SubscribeTask(SingleObserver singleObserver, SingleCreate singleCreate) {
        this.downstream = singleObserver;
        this.parent = singleCreate;
        this.serial = new SequentialDisposable();
    }

    @Override // reactive.SingleObserver
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first disposable; a second one is not stored.
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
        // Disposing serial disposes the posted runnable, whether or not it has run yet.
        DisposableHelper.dispose(this.serial);
    }

    @Override // reactive.SingleObserver
    public final void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override // reactive.SingleObserver
    public final void onSuccess(Object obj) {
        this.downstream.onSuccess(obj);
    }

    @Override
    public final void run() {
        try {
            // This task becomes the observer of the source, so results come back through onSuccess
            // and onError.
            this.parent.subscribeActual(this);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable th) {
            Exceptions.throwIfFatal(th);
            // Non-fatal failures are rethrown as a NullPointerException with the original as its
            // cause; NullPointerExceptions pass through unchanged.
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(th);
            throw npe;
        }
    }
}
