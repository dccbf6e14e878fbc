/*
 * Two fragment extensions that wait before acting: one starts background content after 200 ms, the
 * other runs a callback after one minute.
 */
package app.player

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun PlayContentFragment.delayBackgroundPlay() {
    delay(200.milliseconds)
    playBackgroundContent()
}

internal suspend fun PlayContentFragment.runAfterOneMinute(onTimeout: suspend PlayContentFragment.() -> Unit) {
    delay(60000L.milliseconds)
    // The callback runs on Main whatever dispatcher the caller used; cancelling during the wait
    // skips it.
    withContext(Dispatchers.Main) {
        this@runAfterOneMinute.onTimeout()
    }
}
