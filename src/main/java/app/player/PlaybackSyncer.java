/*
 * Corrects an ExoPlayer's position within a looping playlist of SyncItems against a clock. Its
 * dependencies (player, item list, clock, views) are read lazily through ValueProvider fields.
 * syncPlayback maps the time elapsed since anchorTimeMs onto the playlist's total length and
 * compares that with the player's own offset in the playlist. It then keeps speed at 1.0, nudges
 * the speed, or seeks. The sync overlay stays up until playback is close or a seek happens;
 * hideOverlay then hides it and sets overlayHidden. buildMediaSource turns one SyncItem into a
 * MediaItemHolder.
 */
package app.player;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.util.Assertions;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.Job;

import model.MediaType;
import player.SyncItem;
import player.media.LocalConfigurationParts;
import player.media.MediaItemHolder;
import databinding.SyncOverlayBinding;
import ui.ViewVisibilityKt;

/**
 * Keeps the local ExoPlayer in step with a playlist position anchored to wall-clock time.
 * Drift of at most 30 ms plays at 1.0x, larger drift adjusts the speed within ±10%, and
 * drift of 1000 ms or more seeks straight to the expected position.
 */
public final class PlaybackSyncer {
    public final androidx.lifecycle.LifecycleBoundScope scope;
    public final ValueProvider playerRef;
    public final ValueProvider contentRef;
    public final ValueProvider controllerRef;
    /**
     * Supplies the current clock time in ms. syncPlayback subtracts anchorTimeMs from it to get
     * elapsed time, and getCurrentPlaybackPositionMs returns the same value.
     */
    public final ValueProvider positionProvider;
    public final ValueProvider titleRef;
    public final ValueProvider queueRef;
    public final ValueProvider bindingRef;
    public final ValueProvider playerViewRef;
    public final ValueProvider statusRef;
    public final SyncConfig config;

    /**
     * Cleared by syncPlayback when the player's timeline has no windows. While it is false, every
     * syncPlayback call returns at once.
     */
    public boolean active;
    public Job syncJob;
    /**
     * Clock time in ms at which playlist position 0 starts. syncPlayback does nothing while this
     * is null. Volatile, so a write from another thread is seen by the sync job.
     */
    public volatile Long anchorTimeMs;
    public Job pendingJob;
    public volatile boolean catchingUp;
    /**
     * Set by hideOverlay. Once it is true, syncPlayback stops calling hideOverlay and only keeps
     * the player view's alpha at 1.0.
     */
    public boolean overlayHidden;

    public PlaybackSyncer(
            androidx.lifecycle.LifecycleBoundScope scope,
            ValueProvider bindingRef,
            ValueProvider playerViewRef,
            ValueProvider playerRef,
            ValueProvider contentRef,
            ValueProvider positionProvider,
            ValueProvider titleRef,
            ValueProvider statusRef,
            ValueProvider controllerRef,
            ValueProvider queueRef,
            SyncConfig config) {
        this.scope = scope;
        this.bindingRef = bindingRef;
        this.playerViewRef = playerViewRef;
        this.playerRef = playerRef;
        this.contentRef = contentRef;
        this.positionProvider = positionProvider;
        this.titleRef = titleRef;
        this.statusRef = statusRef;
        this.controllerRef = controllerRef;
        this.queueRef = queueRef;
        this.config = config;
    }

    /**
     * A new loop is launched only when there is no job or the current job is no longer active, so
     * repeated calls keep a single sync job.
     */
    public void startSync(ExoPlayer player) {
        Job job = this.syncJob;
        if (job == null || !job.isActive()) {
            this.syncJob = async.CoroutineUtils.launch(scope, null, null, new app.coroutine.CoroutineBlock(this, player, null, 4), 3);
        }
    }

    /** The clock position (ms) the playlist is locked to. */
    public long getCurrentPlaybackPositionMs() {
        return ((Number) positionProvider.get()).longValue();
    }

    public android.view.View getPlayerView() {
        return (android.view.View) playerViewRef.get();
    }

    /**
     * Sets playback speed back to 1.0 when a player exists and runs at another speed. Any
     * exception thrown here is caught and never reaches the caller.
     */
    public void restoreVolume() {
        try {
            ExoPlayer player = (ExoPlayer) playerRef.get();
            if (player != null && player.getPlaybackParameters().speed != 1.0f) {
                player.setPlaybackSpeed(1.0f);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Each reference is read at call time and skipped if null. Setting overlayHidden at the end
     * makes later syncPlayback passes skip this call.
     */
    public void hideOverlay() {
        PlayerView pv = (PlayerView) playerViewRef.get();
        if (pv != null) pv.setAlpha(1.0f);

        SyncOverlayBinding binding = (SyncOverlayBinding) bindingRef.get();
        if (binding != null) {
            ViewVisibilityKt.makeGone(binding.syncingView);
        }
        SyncOverlayBinding binding2 = (SyncOverlayBinding) bindingRef.get();
        if (binding2 != null) {
            ViewVisibilityKt.makeGone(binding2.loadingView);
        }
        controllerRef.get();
        this.overlayHidden = true;
    }

    /** Compares the player's playlist position with the anchored one and corrects the drift. */
    @SuppressWarnings("unchecked")
    public static final void syncPlayback(
            PlaybackSyncer self,
            final ExoPlayer player) {
        // Both guards run before any player access. Active is cleared further down when the timeline
        // has no window, so later passes stop here.
        if (!self.active) return;

        Long anchor = self.anchorTimeMs;
        if (anchor == null) return;

        long t0 = anchor;
        // Total playlist length in ms, since durations are in seconds: items of 10, 20 and 30 s
        // give 60000. An empty list or all-zero durations give 0, and the method returns before
        // touching the player.
        List<SyncItem> items = (List<SyncItem>) self.contentRef.get();
        Iterator<SyncItem> iterator = items.iterator();
        long playlistDurationMs = 0L;
        while (iterator.hasNext()) {
            playlistDurationMs += iterator.next().duration * 1000L;
        }

        if (playlistDurationMs <= 0L) return;

        try {
            if (player.getCurrentTimeline().getWindowCount() == 0) {
                self.active = false;
                return;
            }

            // Elapsed time is reduced into the range 0 to total. With t0 1000, now 126000 and a
            // 60000 ms total: 125000 % 60000 is 5000, plus 60000 is 65000, and mod again gives
            // 5000. Adding the total first keeps a negative difference in range, so -5000 becomes
            // 55000.
            long now = ((Number) self.positionProvider.get()).longValue();
            long playlistTime = ((now - t0) % playlistDurationMs) + playlistDurationMs;
            playlistTime = playlistTime % playlistDurationMs;

            int currentIndex = player.getCurrentMediaItemIndex();
            long posInCurrentItem = player.getCurrentPosition();

            // A positive drift means the player is ahead, a negative one that it is behind. It is
            // folded into plus or minus half the playlist so a wrap is not read as a near-full
            // gap: offset 59800 against playlistTime 100 gives 59700, which becomes -300 (300 ms
            // behind).
            long offset = playlistOffsetMs(currentIndex, items) + posInCurrentItem;
            long drift = offset - playlistTime;
            drift = drift % playlistDurationMs;
            if (drift > playlistDurationMs / 2) {
                drift -= playlistDurationMs;
            }
            if (drift < -playlistDurationMs / 2) {
                drift += playlistDurationMs;
            }

            long driftAbs = Math.abs(drift);

            if (driftAbs >= 1000L) {
                int targetIndex = 0;
                long targetPos = 0L;
                // The walk subtracts each item's length until remaining falls inside one. With
                // items of 10, 20 and 30 s, playlistTime 25000 skips item 0 (remaining 15000) and
                // lands at index 1, position 15000.
                long remaining = playlistTime;

                int i = 0;
                int size = items.size();
                while (i < size) {
                    SyncItem item = items.get(i);
                    long durationMs = item.duration * 1000L;
                    if (remaining < durationMs) {
                        targetIndex = i;
                        targetPos = remaining >= 0L ? remaining : 0L;
                        break;
                    }
                    remaining -= durationMs;
                    i++;
                }

                // When the walk ends without a match, the target is the start of the last item, or
                // index 0 if getLastIndex gives -1.
                if (i == items.size()) {
                    int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(items);
                    targetIndex = lastIndex < 0 ? 0 : lastIndex;
                    targetPos = 0L;
                }

                // Speed is reset before seeking so the new position plays at the normal rate.
                if (player.getPlaybackParameters().speed != 1.0f) {
                    player.setPlaybackSpeed(1.0f);
                }

                player.seekTo(targetIndex, targetPos);

                // After a seek the overlay is hidden straight away instead of waiting for drift to
                // fall within 50 ms.
                if (!self.overlayHidden) {
                    self.hideOverlay();
                }
            } else if (driftAbs <= 30L) {
                if (player.getPlaybackParameters().speed != 1.0f) {
                    player.setPlaybackSpeed(1.0f);
                }
            } else {
                // Speed moves 1% per 30 ms of drift and is clamped to 0.9 to 1.1. 150 ms ahead
                // gives 0.95, 300 ms behind gives 1.1, and 600 ms ahead gives 0.8, clamped to 0.9.
                float newSpeed = 1.0f - (float) drift / 3000.0f;
                newSpeed = Math.max(0.9f, newSpeed);
                newSpeed = Math.min(1.1f, newSpeed);

                float currentSpeed = player.getPlaybackParameters().speed;
                // Differences of 0.005 or less leave the speed alone, so tiny variations do not
                // reset it on every pass.
                if (Math.abs(currentSpeed - newSpeed) > 0.005f) {
                    player.setPlaybackSpeed(newSpeed);
                }
            }

            // Resume playback unless the player is already ready, set to play and not suppressed.
            int state = player.getPlaybackState();
            boolean playing = false;
            if (state == Player.STATE_READY && player.getPlayWhenReady()) {
                if (player.getPlaybackSuppressionReason() == Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
                    playing = true;
                }
            }
            if (!playing) {
                player.setPlayWhenReady(true);
            }

            // The overlay is hidden once drift is within 50 ms. After that, this step only
            // restores the view's alpha to 1.0 if it was changed.
            if (!self.overlayHidden && driftAbs <= 50L) {
                self.hideOverlay();
            } else if (self.overlayHidden) {
                PlayerView pv = (PlayerView) self.playerViewRef.get();
                if (pv == null || pv.getAlpha() != 1.0f) {
                    PlayerView pv2 = (PlayerView) self.playerViewRef.get();
                    if (pv2 != null) pv2.setAlpha(1.0f);
                }
            }
        } catch (Exception e) {
            // Any failure still hides the overlay, including an out-of-range index from
            // playlistOffsetMs, so the overlay is not left on screen.
            e.getMessage();
            if (!self.overlayHidden) {
                self.hideOverlay();
            }
        }
    }

    /**
     * Sums the durations of the items before the current one: items of 5, 10 and 20 s with index 2
     * give 15000 ms. The index is first checked against the list size (checkElementIndex).
     */
    public static long playlistOffsetMs(int currentIndex, List<SyncItem> items) {
        long offsetMs = 0L;
        // checkElementIndex throws IndexOutOfBoundsException when the index is negative or not
        // below the list size. Inside syncPlayback this is caught there.
        int targetIndex = Preconditions.checkElementIndex(currentIndex, items.size());
        for (int i = 0; i < targetIndex; i++) {
            offsetMs += items.get(i).duration * 1000L;
        }
        return offsetMs;
    }

    /**
     * Builds a holder with an empty id, default clipping and live settings, empty metadata, and a
     * local configuration carrying the parsed path.
     */
    public static final MediaItemHolder buildMediaSource(PlaybackSyncer self, SyncItem item) {
        MediaItem.ClippingConfiguration.Builder clippingBuilder = new MediaItem.ClippingConfiguration.Builder();
        List streamKeys = Collections.EMPTY_LIST;
        ImmutableList<MediaItem.SubtitleConfiguration> subtitleConfigurations = ImmutableList.of();
        MediaItem.LiveConfiguration.Builder liveBuilder = new MediaItem.LiveConfiguration.Builder();
        MediaItem.RequestMetadata requestMetadata = MediaItem.RequestMetadata.EMPTY;
        Uri uriObj = Uri.parse(item.path);
        long imageDurationMs;
        // Image items get a fixed length of item.duration seconds in milliseconds. Other items keep
        // C.TIME_UNSET.
        if (item.mediaType == MediaType.IMAGE) {
            imageDurationMs = item.duration * 1000L;
            // An image whose duration is 0 or negative fails this check with
            // IllegalArgumentException: 0 ms is neither positive nor C.TIME_UNSET.
            Assertions.checkArgument(imageDurationMs > 0L || imageDurationMs == C.TIME_UNSET);
        } else {
            imageDurationMs = C.TIME_UNSET;
        }
        LocalConfigurationParts localConfiguration = uriObj != null
            ? new LocalConfigurationParts(uriObj, null, null, null, streamKeys, null, subtitleConfigurations, null, imageDurationMs)
            : null;
        return new MediaItemHolder("", clippingBuilder.build(), localConfiguration,
                liveBuilder.build(), MediaMetadata.EMPTY, requestMetadata);
    }

}
