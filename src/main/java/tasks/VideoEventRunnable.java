/*
 * Delivers one event when run. Only kind 7 is handled, as a video size change, so other kinds fail
 * with IllegalStateException at run time, not when built; dispatcher.secondary must be a
 * VideoRendererEventListener or the cast throws.
 */
package tasks;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import app.dispatch.TaggedHolder;

/**
 * A video-renderer event posted to the listener's handler; the listener is the dispatcher
 * holder's secondary. Kind 7 reports a new video size.
 */
public final class VideoEventRunnable implements Runnable {
    private final int kind;
    private final TaggedHolder dispatcher;
    private final VideoSize videoSize;

    public VideoEventRunnable(int kind, TaggedHolder dispatcher, VideoSize videoSize) {
        this.kind = kind;
        this.dispatcher = dispatcher;
        this.videoSize = videoSize;
    }

    @Override
    public void run() {
        if (kind != 7) {
            throw new IllegalStateException("Unknown video event kind " + kind);
        }
        ((VideoRendererEventListener) dispatcher.secondary).onVideoSizeChanged(videoSize);
    }
}
