/*
 * Runs one of four deferred updates on a player fragment, chosen by an integer mode fixed at
 * construction, as a suspend block that takes a CoroutineScope. Modes 0 to 2 act on a
 * PlayContentFragment and any other mode acts on a PresentationFragment. Modes 1 and 2 pass their
 * last step to another block that runs on the main dispatcher.
 */
package app.player

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import com.pelmenix.common.presentation.fragments.player.PresentationFragment
import app.location.requestLocation
import app.ui.PlayerBindingFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.time.Duration.Companion.milliseconds

internal class DelayedFragmentUpdate(
    private val fragment: PlayerBindingFragment<*>,
    private val visible: Boolean,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {

    constructor(fragment: PlayerBindingFragment<*>, visible: Boolean, completion: Any?, mode: Int) : this(fragment, visible, mode)

    // Waits for the location request before updating the play content fragment.
    constructor(fragment: PlayContentFragment, visible: Boolean) : this(fragment, visible, 2)

    override suspend fun invoke(scope: CoroutineScope) {
        // The fragment is cast inside each branch, so the mode must match the fragment's real type
        // or a ClassCastException is thrown.
        when (mode) {
            0 -> {
                delay(200.milliseconds)
                (fragment as PlayContentFragment).startPlayback(visible)
            }
            1 -> {
                // 60000 ms is one minute, waited out before the refresh block runs on the main
                // thread.
                delay(60000L.milliseconds)
                withContext(Dispatchers.Main, PlayContentRefresh(fragment as PlayContentFragment, visible))
            }
            2 -> {
                // The location result is obtained before switching to the main thread and is
                // passed on to the state update.
                val hasLocation = requestLocation()
                withContext(
                    Dispatchers.Main,
                    PlayContentStateUpdate(visible, fragment as PlayContentFragment, hasLocation)
                )
            }
            else -> {
                delay(200L)
                (fragment as PresentationFragment).updateContent(visible)
            }
        }
    }
}
