/*
 * Deferred delivery of a video-renderer callback: the constructor captures the holder, the stats
 * and the kind, and run casts the holder's secondary to VideoRendererEventListener and calls it on
 * whatever thread runs the task.
 */
package events;

import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.dispatch.TaggedHolder;
import decoder.DecoderStats;

/**
 * One video-renderer event posted to the listener's handler; the listener is the dispatcher
 * holder's secondary. Kind 1 reports the renderer's disabling with its decoder counters.
 */
public final class VideoEventTask implements Runnable {
    private final TaggedHolder dispatcher;
    private final DecoderStats stats;
    private final int kind;

    public VideoEventTask(TaggedHolder dispatcher, DecoderStats stats, int kind) {
        this.dispatcher = dispatcher;
        this.stats = stats;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A kind other than 1 throws IllegalStateException only when the task runs, not when it is
        // built.
        if (kind != 1) {
            throw new IllegalStateException("Unknown video event kind " + kind);
        }
        // Brings the decoder counters up to date for the reading thread before the listener reads
        // them.
        stats.counters.ensureUpdated();
        ((VideoRendererEventListener) dispatcher.secondary).onVideoDisabled(stats.counters);
    }
}
