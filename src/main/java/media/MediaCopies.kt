/*
 * Answers two questions about a media URL: whether a usable copy is on the device, and whether the
 * server still serves it.
 */
package media

import android.content.Context
import image.isImageReady
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/** Whether [url] is already on the device: a local file that exists, or a remote one fully downloaded. */
fun hasLocalCopy(context: Context, url: String): Boolean = isImageReady(context, url)

/** Whether the server still has [url]: a HEAD request answers with a success code (runs off the main thread). */
fun hasRemoteCopy(context: Context, url: String): Boolean = try {
    // Blocks until the response arrives, and use closes it. A malformed URL throws
    // IllegalArgumentException in the builder and counts as no copy.
    OkHttpClient().newCall(Request.Builder().url(url).head().build()).execute().use { it.isSuccessful }
} catch (e: IOException) {
    false
} catch (e: IllegalArgumentException) {
    false
}
