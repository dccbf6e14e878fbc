/*
 * Moves the play-content screen to the next item as soon as the player reports that playback
 * ended, unless a group sync is running.
 */
package listeners;

import androidx.media3.common.Player;

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

/**
 * Player listener of the play-content screen (kind 1): when a video or audio item plays to its end
 * before its duration is up, the next item comes now (the duration's timer is dropped). Synced
 * playback keeps to the group's timeline and is left alone.
 */
public final class FragmentPlayerListener implements Player.Listener {
    public final PlayContentFragment fragment;
    public final int kind;

    public FragmentPlayerListener(PlayContentFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState != Player.STATE_ENDED || fragment.syncCoordinator.isSyncInProgress()) return;
        // Cancels the pending content job so the old item's timer does not schedule a second
        // advance.
        if (fragment.contentJob != null) fragment.contentJob.cancel(null);
        // A delay of 0 ms asks for the next item right away.
        fragment.scheduleNext(0L);
    }
}
