/*
 * Adapts Media3's SampleQueue to TrackSink; the constructor passes null for both the DRM session
 * manager and its event dispatcher.
 */
package chunks;

import androidx.media3.exoplayer.upstream.Allocator;

import output.TrackSink;

/** Media3's SampleQueue (without DRM) as a track sink for chunk outputs. */
public class SampleQueue extends androidx.media3.exoplayer.source.SampleQueue implements TrackSink {
    public SampleQueue(Allocator allocator) {
        super(allocator, null, null);
    }
}
