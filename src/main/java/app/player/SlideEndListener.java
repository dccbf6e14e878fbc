/*
 * A media3 player listener that reacts only to the ended playback state. Whatever its kind, it
 * then casts its target to a PresentationFragment, advances the fragment's current index by one
 * and asks the fragment to update its content. Every other state change is ignored.
 */
package app.player;

import androidx.media3.common.Player;

import com.pelmenix.common.presentation.fragments.player.PresentationFragment;

/** Player listener of a player screen. Kind 2 (presentation): when a video slide ends, the next slide shows. */
public final class SlideEndListener implements Player.Listener {
    public final Object target;
    public final int kind;

    public SlideEndListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_ENDED) {
            PresentationFragment fragment = (PresentationFragment) target;
            fragment.currentIndex = fragment.currentIndex + 1;
            fragment.updateContent(false);
        }
    }
}
