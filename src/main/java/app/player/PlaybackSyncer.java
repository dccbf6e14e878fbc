package app.player;

import android.net.Uri;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.Job;

import z9.c1_2;

/**
 * Keeps the local ExoPlayer in step with a playlist position anchored to wall-clock time.
 * Drift of at most 30 ms plays at 1.0x, larger drift adjusts the speed within ±10%, and
 * drift of 1000 ms or more seeks straight to the expected position.
 */
public final class PlaybackSyncer {
    /**
     * Field order does not matter; the constructor assigns every provider by name.
     */
    public final androidx.lifecycle.q_2 scope;
    public final ValueProvider playerRef;
    public final ValueProvider contentRef;
    public final ValueProvider controllerRef;
    public final ValueProvider positionProvider;
    public final ValueProvider titleRef;
    public final ValueProvider queueRef;
    public final ValueProvider bindingRef;
    public final ValueProvider playerViewRef;
    public final ValueProvider statusRef;
    public final SyncConfig config;

    public boolean active;
    public Job syncJob;
    /**
     * A null anchor makes syncPlayback return without touching the player. The field is volatile,
     * so a write from another thread is seen by the next sync pass.
     */
    public volatile Long anchorTimeMs;
    public Job pendingJob;
    public volatile boolean catchingUp;
    public boolean overlayHidden;

    public PlaybackSyncer(
            androidx.lifecycle.q_2 scope,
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
     * A new loop is launched only when there is no job or the current job's a() is false, so
     * repeated calls keep a single sync job.
     */
    public void startSync(ExoPlayer player) {
        Job job = this.syncJob;
        if (job == null || !job.isActive()) {
            this.syncJob = mh.w_2.t(scope, null, null, new androidx.room.v_2(this, player, null, 4), 3);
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
     * Despite the name, this puts the value syncPlayback uses as playback speed back to 1.0. Any
     * exception is swallowed.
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
     * Sets overlayHidden, so syncPlayback calls this at most once. The player view is made fully
     * opaque before the binding views are handled.
     */
    public void hideOverlay() {
        PlayerView pv = (PlayerView) playerViewRef.get();
        if (pv != null) pv.setAlpha(1.0f);

        ac.e_2 binding = (ac.e_2) bindingRef.get();
        if (binding != null) {
            sa.a_2.z(binding.o);
        }
        ac.e_2 binding2 = (ac.e_2) bindingRef.get();
        if (binding2 != null) {
            sa.a_2.z(binding2.t);
        }
        controllerRef.get();
        this.overlayHidden = true;
    }

    /** Compares the player's playlist position with the anchored one and corrects the drift. */
    @SuppressWarnings("unchecked")
    public static final void syncPlayback(
            PlaybackSyncer self,
            final ExoPlayer player) {
        // Both guards run before any player access. Active is cleared further down when o1().o()
        // returns zero, so later passes stop here.
        if (!self.active) return;

        Long anchor = self.anchorTimeMs;
        if (anchor == null) return;

        long t0 = anchor;
        List<ub.b_2> items = (List<ub.b_2>) self.contentRef.get();
        Iterator<ub.b_2> iterator = items.iterator();
        long playlistDurationMs = 0L;
        while (iterator.hasNext()) {
            // Item durations are in seconds and are converted to milliseconds.
            playlistDurationMs += iterator.next().b * 1000L;
        }

        // A zero total would make the modulo below divide by zero, so empty or zero-length
        // playlists are skipped.
        if (playlistDurationMs <= 0L) return;

        try {
            if (player.getCurrentTimeline().getWindowCount() == 0) {
                self.active = false;
                return;
            }

            long now = ((Number) self.positionProvider.get()).longValue();
            // The double modulo keeps the result in [0, total) even when now is before the anchor:
            // with a total of 10000 and elapsed -2500, -2500 + 10000 gives 7500.
            long playlistTime = ((now - t0) % playlistDurationMs) + playlistDurationMs;
            playlistTime = playlistTime % playlistDurationMs;

            int currentIndex = player.getCurrentMediaItemIndex();
            long posInCurrentItem = player.getCurrentPosition();

            long offset = playlistOffsetMs(currentIndex, items) + posInCurrentItem;
            long drift = offset - playlistTime;
            // Drift is folded into [-total/2, total/2], so wrapping at the playlist end counts as
            // a short gap: with a total of 60000, offset 59500 and expected 500, the drift of
            // 59000 becomes -1000.
            drift = drift % playlistDurationMs;
            if (drift > playlistDurationMs / 2) {
                drift -= playlistDurationMs;
            }
            if (drift < -playlistDurationMs / 2) {
                drift += playlistDurationMs;
            }

            long driftAbs = Math.abs(drift);

            // Drift of a second or more seeks instead of changing speed. The target item is found
            // by subtracting item durations from the expected time.
            if (driftAbs >= 1000L) {
                int targetIndex = 0;
                long targetPos = 0L;
                long remaining = playlistTime;

                int i = 0;
                int size = items.size();
                while (i < size) {
                    ub.b_2 item = items.get(i);
                    long durationMs = (long) item.b * 1000L;
                    if (remaining < durationMs) {
                        targetIndex = i;
                        targetPos = remaining >= 0L ? remaining : 0L;
                        break;
                    }
                    remaining -= durationMs;
                    i++;
                }

                // Only reached when no item holds the remaining time. It falls back to the start
                // of the last item, or to index 0.
                if (i == items.size()) {
                    int lastIndex = kotlin.collections.CollectionsKt.getLastIndex(items);
                    targetIndex = lastIndex < 0 ? 0 : lastIndex;
                    targetPos = 0L;
                }

                if (player.getPlaybackParameters().speed != 1.0f) {
                    player.setPlaybackSpeed(1.0f);
                }

                player.seekTo(targetIndex, targetPos);

                // After a seek the overlay is hidden regardless of the 50 ms rule below.
                if (!self.overlayHidden) {
                    self.hideOverlay();
                }
            } else if (driftAbs <= 30L) {
                if (player.getPlaybackParameters().speed != 1.0f) {
                    player.setPlaybackSpeed(1.0f);
                }
            } else {
                // Speed scales linearly with drift: 150 ms ahead gives 0.95 and 150 ms behind
                // gives 1.05. Beyond ±300 ms it stays clamped at 0.9 or 1.1.
                float newSpeed = 1.0f - (float) drift / 3000.0f;
                newSpeed = Math.max(0.9f, newSpeed);
                newSpeed = Math.min(1.1f, newSpeed);

                float currentSpeed = player.getPlaybackParameters().speed;
                // Differences under 0.005 are ignored, so the speed is not set again on every
                // pass.
                if (Math.abs(currentSpeed - newSpeed) > 0.005f) {
                    player.setPlaybackSpeed(newSpeed);
                }
            }

            // Resume playback unless the player is already ready, set to play and not suppressed.
            int state = player.getPlaybackState();
            ExoPlayer exo = player;
            boolean playing = false;
            if (state == 3 && exo.getPlayWhenReady()) {
                if (exo.getPlaybackSuppressionReason() == 0) {
                    playing = true;
                }
            }
            if (!playing) {
                exo.setPlayWhenReady(true);
            }

            // The overlay first disappears once drift is within 50 ms. After that, the view's
            // alpha is forced back to 1 whenever it differs.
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
            // Any failure still hides the overlay, so the player is not left covered.
            e.getMessage();
            if (!self.overlayHidden) {
                self.hideOverlay();
            }
        }
    }

    /**
     * Sums the durations of the items before the current one: items of 5, 10 and 20 s with index 2
     * give 15000 ms. The index is first passed through i8.b_2.c with the list size.
     */
    public static long playlistOffsetMs(int currentIndex, List<ub.b_2> items) {
        long offsetMs = 0L;
        int targetIndex = i8.b_2.c(currentIndex, items.size());
        for (int i = 0; i < targetIndex; i++) {
            offsetMs += items.get(i).b * 1000L;
        }
        return offsetMs;
    }

    public static final q1.z_2 buildMediaSource(PlaybackSyncer self, ub.b_2 item) {
        q1.s_2 dataSourceFactory = new q1.s_2();
        z9.k0_2 extractorsFactory = z9.m0_2.z;
        List cues = Collections.EMPTY_LIST;
        c1_2 drmConfiguration = c1_2.C;
        d2.t_2 drmSessionManager = new d2.t_2();
        q1.x_2 uri = q1.x_2.a;
        Uri uriObj = Uri.parse(item.e);
        long clippingStartMs;
        // Image items get a fixed length of item.b seconds in milliseconds. Other items keep
        // -9223372036854775807, which is media3's C.TIME_UNSET.
        if (item.d == mb.i_2.IMAGE) {
            clippingStartMs = item.b * 1000L;
            t1.b_2.d(clippingStartMs > 0L || clippingStartMs == -9223372036854775807L);
        } else {
            clippingStartMs = -9223372036854775807L;
        }
        q1.w_2 fixedRepresentation = uriObj != null
            ? new q1.w_2(uriObj, null, null, null, cues, null, drmConfiguration, null, clippingStartMs)
            : null;
        return new q1.z_2("", new q1.u_2(dataSourceFactory), fixedRepresentation,
                new q1.v_2(drmSessionManager), q1.c0_2.B, uri);
    }

}
