/*
 * Coroutine blocks for the presentation screen that drive PresentationPlayerSetup and
 * PlayerSetupCoroutine with a step or mode number. PresentationTask runs one setup step directly.
 * For steps 2 and above it first records the current slide's URL on the fragment and then wraps
 * the media source that step returns. PresentationContentApply sets the repeat mode and then hands
 * that source on to be played.
 */
package app.player

import app.content.PresentationContent
import com.pelmenix.common.presentation.fragments.player.PresentationFragment
import kotlinx.coroutines.CoroutineScope
import androidx.media3.exoplayer.source.MediaSource
import player.media.WrappedProgressiveMediaSource

/**
 * One step of the presentation player, run as a coroutine block: steps 0 (build the player) and 1
 * (wire it to the view) as PresentationPlayerSetup runs them; steps 2 and 3 build the media source
 * of the current video slide and return it as a PresentationContent.
 */
internal class PresentationTask(
    private val fragment: PresentationFragment,
    private val step: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (step >= 2) {
            val items = fragment.presentation.items
            // The index is clamped into the list: in a five-item list an index of 7 reads item 4
            // and -1 reads item 0. An empty list makes coerceIn throw, because its upper bound -1
            // is below 0.
            fragment.mediaUrl = items[fragment.currentIndex.coerceIn(0, items.lastIndex)].url
            // The step's result is cast to MediaSource, so for these steps the setup must return a
            // source or the cast throws.
            val source = PresentationPlayerSetup(fragment, null, step).invokeSuspend(Unit) as MediaSource
            return PresentationContent(source)
        }
        return PresentationPlayerSetup(fragment, null, step).invokeSuspend(Unit)
    }
}

/**
 * Plays a built presentation source (main thread): mode 0 plays it once, mode 1 loops it (a
 * stream slide keeps playing until the slide changes); the source, prepare and play steps are
 * PlayerSetupCoroutine's.
 */
internal class PresentationContentApply(
    private val fragment: PresentationFragment,
    private val content: PresentationContent,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The repeat mode is set before the source is handed on. Mode 1 loops the item with
        // REPEAT_MODE_ONE, and every other mode plays it once.
        fragment.exoPlayer.repeatMode = if (mode == 1) androidx.media3.common.Player.REPEAT_MODE_ONE else androidx.media3.common.Player.REPEAT_MODE_OFF
        PlayerSetupCoroutine(fragment, content.source as WrappedProgressiveMediaSource, null, mode).invokeSuspend(Unit)
    }
}
