package app.player

import app.coroutine.DiagnosticsTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import media.hasLocalCopy
import media.hasRemoteCopy
import network.isNetworkAvailable

/**
 * startupCheck — runs the local, connectivity and remote checks for [tag]
 * and then starts the matching task on the main thread.
 */
suspend fun DownloadProgressController.startupCheck(
    tag: String,
    scope: CoroutineScope
) {
    val hasLocal = hasLocalCopy(context.applicationContext, tag)
    // the connectivity check is skipped when a local copy exists
    val isOnline = hasLocal || isNetworkAvailable()
    com.bumptech.glide.e_2.b(scope, "PLAYER")
    // Order matters: a local copy wins first, then offline, then a false durationProvider; the
    // remote copy is checked only after all three.
    when {
        hasLocal   -> withContext(Dispatchers.Main) { (DiagnosticsTask(this@startupCheck, null, 2) as suspend CoroutineScope.() -> Any?)(this) }
        !isOnline  -> withContext(Dispatchers.Main) { ProbeTask(this@startupCheck, tag)(this) }
        !durationProvider.get() -> withContext(Dispatchers.Main) { ProbeTask(this@startupCheck, tag, true)(this) }
        else       -> {
            // The remote check runs before switching to Main, on the caller's dispatcher.
            val hasNetwork = hasRemoteCopy(context.applicationContext, tag)
            withContext(Dispatchers.Main) { ReadyTask(hasNetwork, this@startupCheck, tag)(this) }
        }
    }
}
