/*
 * Callback a media source uses to report each new source and timeline pair.
 */
package app.source;

import app.timeline.SourceInfo;

/** A media source's caller (MediaSource.MediaSourceCaller): told each new timeline. */
public interface SourceHost {
    void onSourceInfo(SourceInfo info);
}
