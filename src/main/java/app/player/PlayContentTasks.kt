/*
 * Two coroutine blocks for the play-content screen, each given a CoroutineScope that it does not
 * use. The refresh block asks the fragment's view model to load the payloads again. The state
 * update logs a warning when no location was found and then starts playback with the stored
 * visibility, so playback starts in both cases.
 */
package app.player

import app.logging.LogCategory
import app.logging.LogManager
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import kotlinx.coroutines.CoroutineScope

/** The play-content screen's timed refresh (main thread): the playlist is loaded again. */
internal class PlayContentRefresh(
    private val fragment: PlayContentFragment,
    private val visible: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.homePlayerViewModel.loadPayloads()
    }
}

/** After the location check (main thread): playback (re)starts; a missing location is logged. */
internal class PlayContentStateUpdate(
    private val visible: Boolean,
    private val fragment: PlayContentFragment,
    private val hasLocation: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!hasLocation) {
            LogManager.warn(LogCategory.STARTUP, "PlayContentFragment", "No device location available")
        }
        fragment.startPlayback(visible)
    }
}
