/*
 * Bridges media3's Player.Listener to the app's callback set. The two default methods catch
 * media3's error and first-frame events and forward them to abstract app methods. Implementers
 * therefore receive errors as PlaybackError and the first frame as onSessionStopped. Every other
 * callback is redeclared abstract and must be implemented, including the media3 ones that would
 * otherwise have empty defaults.
 */
package media;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import java.util.List;

import text.CueSet;

/**
 * A media3 player listener in the app's terms: the player's errors arrive as onPlayerError(PlaybackError)
 * and its first rendered frame as onSessionStopped (the end of a video start wait); the callbacks
 * with media3's own signatures are media3's.
 */
public interface PlayerListener extends Player.Listener {
    @Override
    default void onPlayerError(PlaybackException error) {
        // The overload is picked by argument type, so this calls the PlaybackError method rather
        // than itself.
        onPlayerError(new PlaybackError(error));
    }

    @Override
    default void onRenderedFirstFrame() {
        // A class overriding onRenderedFirstFrame replaces this forwarding, and onSessionStopped
        // then no longer runs on the first frame.
        onSessionStopped();
    }

    void onPlayWhenReadyChanged(int value, boolean flag);
    void onPlayerError(PlaybackError error);
    void onPositionInfoChanged(PositionState positionState);
    void onSurfaceSizeChanged(int width, int height);
    /**
     * The defaults here never call this; forwarded errors reach only onPlayerError(PlaybackError).
     */
    void onPlayerErrorDetail(PlaybackError error);
    void onLoadingChanged(boolean flag);
    void onPlaybackParametersChanged(PlaybackParams playbackParams);
    void onRepeatModeChanged(int value);
    void onShuffleModeEnabledChanged(boolean flag);
    void onPlaylistChanged(PlaylistInfo playlistInfo);
    void onCuesChanged(CueSet cueSet);
    void onVolumeChanged(int value);
    void onVideoSizeChanged(VideoDimensions videoDimensions);
    void onSkipSilenceChanged(boolean flag);
    void onMediaItemChanged(MediaEntry mediaEntry);
    void onDeviceVolumeChanged(int value, boolean flag);
    void onPlaybackSpeedChanged(float speed);
    void onTracksChanged(TrackInfo trackInfo, int value);
    void onPlaybackStateChanged(int state);
    void onVideoFrameMetadata(FrameMetadata frameMetadata);
    void onTimelineChanged(TimelineInfo timelineInfo, int value);
    void onIsPlayingChanged(boolean flag);
    void onPlayerErrorChanged(PlayerErrorInfo errorInfo);
    void onMetadataChanged(MetadataInfo metadataInfo);
    void onPositionDiscontinuity(int reason, PositionSnapshot oldPosition, PositionSnapshot newPosition);
    void onAudioSessionIdChanged(int value);
    void onSessionStopped();
    void onCues(List cues);
}
