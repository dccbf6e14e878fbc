/*
 * Builds each data source from the field values at call time, so fields set after construction
 * take effect on the next createDataSource call. cache, upstreamFactory and flags are passed as
 * they stand.
 */
package cache;

import androidx.media3.datasource.DataSink;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.cache.CacheDataSource;

import datasource.SourceFactory;

/**
 * media3's CacheDataSource.Factory with its settings as fields: reads through {@link #cache},
 * fetches misses from {@link #upstreamFactory} and writes them back through {@link #sinkFactory}
 * unless {@link #readOnly}; {@link #flags} are CacheDataSource flags.
 */
public final class CachingSourceFactory implements SourceFactory {
    public MediaCache cache;
    public DataSource.Factory upstreamFactory;
    public DataSource.Factory readFactory;
    public boolean readOnly;
    public DataSink.Factory sinkFactory;
    public int flags;

    @Override
    public DataSource createDataSource() {
        CacheDataSource.Factory factory = new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setFlags(flags);
        // Without a read factory, media3's default cache reader is kept.
        if (readFactory != null) {
            factory.setCacheReadDataSourceFactory(readFactory);
        }
        // A null sink factory means fetched data is never written into the cache; readOnly forces
        // that even when sinkFactory is set.
        factory.setCacheWriteDataSinkFactory(readOnly ? null : sinkFactory);
        return factory.createDataSource();
    }
}
