/*
 * Builds a new cache-writing sink on each request, using media3's default sink settings with only
 * the cache given at construction.
 */
package cache;

import androidx.media3.datasource.DataSink;
import androidx.media3.datasource.cache.CacheDataSink;

/** A DataSink.Factory writing into the given cache (media3 CacheDataSink). */
public final class CacheSinkFactory implements DataSink.Factory {
    public final MediaCache cache;

    public CacheSinkFactory(MediaCache cache) {
        this.cache = cache;
    }

    @Override
    public DataSink createDataSink() {
        return new CacheDataSink.Factory().setCache(cache).createDataSink();
    }
}
