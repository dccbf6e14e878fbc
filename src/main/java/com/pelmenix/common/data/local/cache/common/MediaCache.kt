/*
 * Both calls go through DownloadManagerProvider.INSTANCE, so they read the same download cache and
 * tracker that the download service drives.
 */
package com.pelmenix.common.data.local.cache.common

import android.content.Context
import app.download.MediaDownloadTracker
import androidx.media3.datasource.cache.ContentMetadata
import app.download.DownloadManagerProvider

/** The player's questions to the download cache: is a URL's content all there, and the download tracker. */
object MediaCache {
    /** Whether the whole content of [url] is in the download cache (its length known and every byte cached). */
    fun isCached(context: Context, url: String): Boolean {
        val cache = DownloadManagerProvider.INSTANCE.getDownloadCache(context)
        // Without a recorded length, getContentLength gives C.LENGTH_UNSET (-1), so the check
        // below fails; a recorded length of 0 fails as well.
        val length = ContentMetadata.getContentLength(cache.getContentMetadata(url))
        return length > 0 && cache.isCached(url, 0, length)
    }

    fun downloadTracker(context: Context): MediaDownloadTracker = DownloadManagerProvider.INSTANCE.getDownloadTracker(context)
}
