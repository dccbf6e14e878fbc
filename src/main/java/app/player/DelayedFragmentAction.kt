/*
 * Waits, then drives a player fragment. Type 0 starts background content on a PlayContentFragment
 * after delayMillis plus 100 ms. Any other type advances a PresentationFragment's index and
 * refreshes its content as a non-user update. The class is itself a suspending function of a
 * CoroutineScope, so it can be passed wherever such a block is launched.
 */
package app.player

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import com.pelmenix.common.presentation.fragments.player.PresentationFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedFragmentAction(
    private val type: Int, // 0 = PlayContentFragment, 1 = PresentationFragment
    private val delayMillis: Long,
    private val owner: Any,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Fixes the type at 1; completion is accepted but not stored.
     */
    constructor(fragment: PresentationFragment, delayMillis: Long, completion: Any?) : this(1, delayMillis, fragment)

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        when (type) {
            0 -> {
                val fragment = owner as PlayContentFragment
                delay(delayMillis + 100)
                fragment.playBackgroundContent()
            }
            else -> {
                val fragment = owner as PresentationFragment
                // The index moves before the wait, so other readers see the new value during the
                // delay.
                fragment.currentIndex += 1
                delay(delayMillis + 200)
                fragment.updateContent(fromUser = false)
            }
        }
    }
}
