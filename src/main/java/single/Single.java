/*
 * Builds single-value sources and runs them: create wraps a Source in SingleCreate, subscribeOn
 * wraps that in DelayedSingle with a scheduler, and subscribe hands the observer to the subclass's
 * subscribeActual. Nothing runs until subscribe is called.
 */
package single;

import io.reactivex.exceptions.Exceptions;

import app.rx.DelayedSingle;
import app.rx.SingleCreate;

import reactive.Scheduler;
import reactive.SingleObserver;

import source.Source;

/** RxJava 2's Single: create and subscribeOn make its operators, subscribe runs subscribeActual. */
public abstract class Single {

    public abstract void subscribeActual(SingleObserver observer);

    public static Single create(Source source) {
        if (source == null) {
            throw new NullPointerException("source is null");
        }
        return new SingleCreate(source);
    }

    /** The copied subscribeOn operator (DelayedSingle) takes a create source. */
    public final Single subscribeOn(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler is null");
        }
        return new DelayedSingle((SingleCreate) this, scheduler);
    }

    public final void subscribe(SingleObserver observer) {
        if (observer == null) {
            throw new NullPointerException("observer is null");
        }
        // A NullPointerException from subscribeActual passes through unchanged and fatal errors
        // are rethrown by throwIfFatal; every other Throwable, checked ones included, leaves as a
        // NullPointerException whose cause is the original.
        try {
            subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(t);
            throw npe;
        }
    }
}
