/*
 * Single that hands each subscriber a fresh SingleEmitterImpl, lets the Source push into it, and
 * routes a Source that throws into the emitter's error path.
 */
package app.rx;

import io.reactivex.exceptions.Exceptions;

import source.Source;

import reactive.SingleObserver;

import single.Single;

public final class SingleCreate extends Single {

    public final Source source;

    public SingleCreate(Source source) {
        this.source = source;
    }

    public final void subscribeActual(SingleObserver singleObserver) {
        SingleEmitterImpl singleEmitterImpl = new SingleEmitterImpl(singleObserver);
        // The emitter is handed out before the Source runs, so the observer can dispose early.
        singleObserver.onSubscribe(singleEmitterImpl);
        try {
            this.source.subscribe(singleEmitterImpl);
        } catch (Throwable th) {
            // Fatal errors are rethrown here; any other throwable becomes an onError through fail.
            Exceptions.throwIfFatal(th);
            singleEmitterImpl.fail(th);
        }
    }
}
