/*
 * Helper that writes web page content to a file: the blocking network call and the file write run
 * on the IO dispatcher, and control returns to the caller's context before onDone runs.
 */
package html

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Saves the HTML page at [url] as [name] in [directory], then calls [onDone] on the caller's
 * dispatcher; a failed download is logged and [onDone] still runs, so the playlist moves on.
 */
suspend fun downloadHtml(directory: File, name: String, onDone: () -> Unit, url: String) {
    try {
        withContext(Dispatchers.IO) {
            directory.mkdirs()
            // use closes the response even when the status check throws; a non-2xx status becomes
            // an IOException, so it takes the same logging path as network errors.
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                if (!response.isSuccessful) throw IOException("HTTP " + response.code + " for " + url)
                File(directory, name).writeBytes(response.body.bytes())
            }
        }
    } catch (e: Exception) {
        app.logging.LogManager.warn(app.logging.LogCategory.WORKER, "downloadHtml", "HTML download failed: $url", e)
    }
    onDone()
}
