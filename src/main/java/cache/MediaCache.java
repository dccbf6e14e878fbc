package cache;

import androidx.media3.datasource.cache.Cache;

/** media3's Cache under the app's name. */
public interface MediaCache extends Cache {
}
