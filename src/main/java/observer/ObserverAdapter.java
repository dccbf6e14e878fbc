/*
 * Adapts a Kotlin one-argument function to a LiveData Observer. The kind fixed at construction
 * decides whether values pass straight through or are filtered down to the throwable of error
 * events.
 */
package observer;

import androidx.lifecycle.Observer;

import app.player.ErrorSink;

import kotlin.jvm.functions.Function1;

/**
 * A LiveData observer that hands each value to a function (e.g. a fragment's handler reference).
 * Kind 0 hands the value on as it is; kind 1 takes error events (ErrorSink) and hands on the
 * throwable they carry.
 */
public final class ObserverAdapter implements Observer<Object> {
    public final Function1 handler;
    public final int kind;

    public ObserverAdapter(Function1 handler) {
        this(handler, 0);
    }

    public ObserverAdapter(Function1 handler, int kind) {
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // Only kind 1 filters; every other kind, not just 0, hands the value on unchanged.
        if (this.kind == 1) {
            // An event without an error (or not an error event) has nothing to show.
            Throwable error = value instanceof ErrorSink ? ((ErrorSink) value).getError() : null;
            if (error != null) {
                this.handler.invoke(error);
            }
            return;
        }
        // A null value is handed on as well, so the handler has to accept null.
        this.handler.invoke(value);
    }
}
