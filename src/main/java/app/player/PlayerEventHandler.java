/*
 * A player listener that wakes one waiting coroutine when a chosen event arrives, then detaches
 * itself. kind decides which events count: a player error counts for any kind; onSessionStopped
 * counts only for kind 0; a playback state of 3 counts only for other kinds. Each wake-up first
 * removes the listener from player, then resumes cont with Unit if it is still active. Callbacks
 * whose switch has no cases ignore their event. SwitchAction's kinds 0 and 1 remove this listener
 * from its player.
 */
package app.player;

import androidx.media3.exoplayer.ExoPlayer;

import java.util.List;

import jobs.AwaitingContinuation;
import lang.UnitValue;
import media.FrameMetadata;
import media.MediaEntry;
import media.MetadataInfo;
import media.PlaybackError;
import media.PlaybackParams;
import media.PlayerErrorInfo;
import media.PlayerListener;
import media.PlaylistInfo;
import media.PositionSnapshot;
import media.PositionState;
import media.TimelineInfo;
import media.TrackInfo;
import media.VideoDimensions;
import runtime.Checks;
import text.CueSet;

public final class PlayerEventHandler implements PlayerListener {
    /**
     * Fixed at construction. Only 0 and "anything else" are told apart.
     */
    public final int kind;
    /**
     * Must be the player this listener is registered on, since each wake-up removes the listener
     * from it.
     */
    public final ExoPlayer player;
    /**
     * Always resumed with Unit, never with the event itself. An error and a successful event look
     * the same to the waiter.
     */
    public final AwaitingContinuation cont;

    public PlayerEventHandler(ExoPlayer exoPlayer, AwaitingContinuation continuation, int kind) {
        this.kind = kind;
        this.player = exoPlayer;
        this.cont = continuation;
    }

    private final void setVolume(float volume) {
    }

    private final void onCuesNoop(List cues) {
    }

    private final void setPlaybackSpeed(float speed) {
    }

    private final void onDeviceInfoNoop(CueSet cueSet) {
    }

    private final void onTimelineNoop(List cues) {
    }

    private final void onAudioAttributesNoop(CueSet cueSet) {
    }

    private final void onMediaItemNoop(MediaEntry mediaEntry) {
    }

    private final void onMediaMetadataNoop(MediaEntry mediaEntry) {
    }

    private final void onLoadingNoop(boolean flag) {
    }

    private final void onShuffleNoop(boolean flag) {
    }

    private final void onRepeatNoop(boolean flag) {
    }

    private final void onSkipSilenceNoop(boolean flag) {
    }

    private final void onTracksNoop(TrackInfo trackInfo, int value) {
    }

    private final void onTracksChangedNoop(TrackInfo trackInfo, int value) {
    }

    private final void onPlayerErrorNoop(PlayerErrorInfo errorInfo) {
    }

    private final void onPlayerErrorDetailNoop(PlayerErrorInfo errorInfo) {
    }

    private final void onPlaylistNoop(PlaylistInfo playlistInfo) {
    }

    private final void onPlaylistMetadataNoop(PlaylistInfo playlistInfo) {
    }

    private final void onPlayWhenReadyNoop(int value, boolean flag) {
    }

    private final void onPlaybackSuppressionNoop(int value, boolean flag) {
    }

    private final void onPositionInfoNoop(PositionState positionState) {
    }

    private final void onSeekInfoNoop(PositionState positionState) {
    }

    private final void onRepeatModeNoop(int value) {
    }

    private final void onShuffleModeNoop(int value) {
    }

    private final void onSeekProcessedNoop(int value) {
    }

    private final void onErrorNoop(PlaybackError error) {
    }

    private final void onErrorDetailNoop(PlaybackError error) {
    }

    private final void onDeviceVolumeNoop(int value, boolean flag) {
    }

    private final void onDeviceMuteNoop(int value, boolean flag) {
    }

    private final void onPositionDiscontinuityNoop(int reason, PositionSnapshot oldPosition, PositionSnapshot newPosition) {
    }

    private final void onPositionJumpNoop(int reason, PositionSnapshot oldPosition, PositionSnapshot newPosition) {
    }

    private final void onRenderedFirstFrameNoop() {
    }

    private final void onAudioSessionNoop(int value) {
    }

    private final void onSurfaceSizeNoop(int value) {
    }

    private final void onSkipSilenceChangedNoop(boolean flag) {
    }

    private final void onVideoSizeNoop(boolean flag) {
    }

    private final void onCueNoop(boolean flag) {
    }

    private final void onMetadataNoop(boolean flag) {
    }

    private final void onVideoSizeChangedNoop(int width, int height) {
    }

    private final void onRendererNoop(int value) {
    }

    private final void onSurfaceChangedNoop(int width, int height) {
    }

    private final void onTimelineChangedNoop(TimelineInfo timelineInfo, int value) {
    }

    private final void onAudioSinkNoop(int value) {
    }

    private final void onTimelineUpdateNoop(TimelineInfo timelineInfo, int value) {
    }

    private final void onMediaMetadataUpdateNoop(MetadataInfo metadataInfo) {
    }

    private final void onVideoFrameNoop(FrameMetadata frameMetadata) {
    }

    private final void onVideoFrameSizeNoop(FrameMetadata frameMetadata) {
    }

    private final void onVideoSizeChangeNoop(VideoDimensions videoDimensions) {
    }

    private final void onMediaPeriodNoop(MetadataInfo metadataInfo) {
    }

    private final void onPlaybackEventNoop(VideoDimensions videoDimensions) {
    }

    private final void onPlaybackStateNoop(PlaybackParams playbackParams) {
    }

    private final void onPlaybackTimeNoop(PlaybackParams playbackParams) {
    }

    @Override
    public final void onPlayWhenReadyChanged(int value, boolean flag) {
        // An empty switch means the event is ignored for every kind. Callbacks written this way
        // keep the listener registered.
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlayerError(PlaybackError error) {
        // Both branches do the same thing, so an error ends the wait for every kind.
        switch (this.kind) {
            case 0:
                Checks.checkNotNullParameter(error, "error");
                // Detaching before resuming means no later callback from this player reaches this
                // listener and tries to resume again.
                this.player.removeListener(this);
                AwaitingContinuation continuation = this.cont;
                // The isActive check skips resume when the continuation is no longer active, for
                // example after the waiting coroutine was cancelled.
                if (continuation.isActive()) {
                    continuation.resume(UnitValue.INSTANCE);
                    break;
                }
                break;
            default:
                Checks.checkNotNullParameter(error, "error");
                this.player.removeListener(this);
                AwaitingContinuation continuation2 = this.cont;
                if (continuation2.isActive()) {
                    continuation2.resume(UnitValue.INSTANCE);
                    break;
                }
                break;
        }
    }

    @Override
    public final void onPositionInfoChanged(PositionState positionState) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlayerErrorDetail(PlaybackError error) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onLoadingChanged(boolean flag) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParams playbackParams) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onRepeatModeChanged(int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean flag) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlaylistChanged(PlaylistInfo playlistInfo) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onCuesChanged(CueSet cueSet) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onVolumeChanged(int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onVideoSizeChanged(VideoDimensions videoDimensions) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onSkipSilenceChanged(boolean flag) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onMediaItemChanged(MediaEntry mediaEntry) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onDeviceVolumeChanged(int value, boolean flag) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlaybackSpeedChanged(float speed) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onTracksChanged(TrackInfo trackInfo, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // Kind 0 ignores state changes. For other kinds, a change to state 2 does nothing and
        // leaves the listener attached, while a change to state 3 detaches it and resumes the
        // waiter.
        switch (this.kind) {
            case 0:
                break;
            default:
                if (state == 3) {
                    this.player.removeListener(this);
                    AwaitingContinuation continuation = this.cont;
                    if (continuation.isActive()) {
                        continuation.resume(UnitValue.INSTANCE);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public final void onVideoFrameMetadata(FrameMetadata frameMetadata) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onTimelineChanged(TimelineInfo timelineInfo, int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean flag) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPlayerErrorChanged(PlayerErrorInfo errorInfo) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onMetadataChanged(MetadataInfo metadataInfo) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onPositionDiscontinuity(int reason, PositionSnapshot oldPosition, PositionSnapshot newPosition) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onAudioSessionIdChanged(int value) {
        switch (this.kind) {
        }
    }

    @Override
    public final void onSessionStopped() {
        // Only kind 0 ends its wait here. Other kinds stay registered and keep waiting for state 3
        // or an error.
        switch (this.kind) {
            case 0:
                this.player.removeListener(this);
                AwaitingContinuation continuation = this.cont;
                if (continuation.isActive()) {
                    continuation.resume(UnitValue.INSTANCE);
                    break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCues(List cues) {
        switch (this.kind) {
        }
    }
}
