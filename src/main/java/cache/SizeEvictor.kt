package cache

import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor

/** Evicts the least recently used content once the cache exceeds [maxBytes]. */
class SizeEvictor(maxBytes: Long) : CacheEvictor by LeastRecentlyUsedCacheEvictor(maxBytes)
