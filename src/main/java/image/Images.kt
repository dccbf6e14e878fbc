/*
 * Image helpers: a Glide request builder sized in pixels, and a readiness check that looks at the
 * file system for local paths and at the download tracker for http(s) URLs.
 */
package image

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.media3.exoplayer.offline.Download
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import download.DownloadProvider
import java.io.File

/** A Glide request for the image at [url] (a URL or a local path), sized [width] x [height]. */
fun imageRequest(context: Context, url: String, width: Int, height: Int): RequestBuilder<Drawable> =
    Glide.with(context).load(url).override(width, height)

/** Whether the image can be shown: a local file that exists, or a remote one fully downloaded. */
fun isImageReady(context: Context, url: String): Boolean {
    if (!url.startsWith("http://") && !url.startsWith("https://")) {
        return File(Uri.parse(url).path ?: url).exists()
    }
    // A URL the tracker has no entry for, or one still downloading, counts as not ready.
    return DownloadProvider.getTracker(context).downloads[url]?.state == Download.STATE_COMPLETED
}
