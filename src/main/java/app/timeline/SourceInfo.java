/*
 * Immutable pair of a media3 MediaSource and its Timeline, both fixed at construction.
 */
package app.timeline;

import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

/** A source and its refreshed timeline. */
public final class SourceInfo {
    public final MediaSource source;
    public final Timeline timeline;

    public SourceInfo(MediaSource source, Timeline timeline) {
        this.source = source;
        this.timeline = timeline;
    }
}
