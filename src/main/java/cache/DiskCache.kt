/*
 * Wraps a media3 SimpleCache and hands every Cache method to it; the public constructor builds
 * that cache from a directory, an evictor and a database provider, and entriesFor asks it for one
 * key's spans.
 */
package cache

import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.SimpleCache
import database.DbProvider
import java.io.File

/** media3's SimpleCache in [directory], indexed in [databaseProvider]; [entriesFor] lists a key's cached spans. */
class DiskCache private constructor(val simpleCache: SimpleCache) : MediaCache, androidx.media3.datasource.cache.Cache by simpleCache {
    constructor(directory: File, evictor: SizeEvictor, databaseProvider: DbProvider) :
        this(SimpleCache(directory, evictor, databaseProvider))

    fun entriesFor(key: String): Set<CacheSpan> = simpleCache.getCachedSpans(key)
}
