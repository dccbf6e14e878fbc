/*
 * Hands sink creation to a captured factory so it can be passed where a DataSink.Factory is
 * needed; each call gets a fresh sink from it.
 */
package callbacks;

import androidx.media3.datasource.DataSink;

/**
 * A small adapter selected by kind. Kind 22: a DataSink.Factory handing on to the captured one
 * (the cache writer of the download source).
 */
public final class ResultCallback implements DataSink.Factory {
    public final Object captured;
    public final int kind;

    public ResultCallback(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public DataSink createDataSink() {
        // captured must be a DataSink.Factory, or this cast fails.
        return ((DataSink.Factory) captured).createDataSink();
    }
}
