/*
 * Builds one DefaultDataSource.Factory over the context and the HTTP factory, then gives a new
 * DataSource on each call. Because HttpSourceFactory reads its settings on every call, later
 * changes to it still reach new sources.
 */
package datasource;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;

/** media3's DefaultDataSource.Factory: local files, assets and content URIs, others through the upstream HTTP factory. */
public final class ContextSourceFactory implements SourceFactory {
    private final DefaultDataSource.Factory factory;

    public ContextSourceFactory(Context context, HttpSourceFactory upstream) {
        this.factory = new DefaultDataSource.Factory(context, upstream);
    }

    @Override
    public DataSource createDataSource() {
        return factory.createDataSource();
    }
}
