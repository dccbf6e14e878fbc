/*
 * Builds a media3 load control with every buffer setting left at the library's default value, and
 * offers a static check that one named value is not below another.
 */
package player.media;

import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.upstream.DefaultAllocator;

/** DefaultLoadControl (media3) with its default buffer durations, and its buffer-duration check. */
public final class BufferLoadControl extends DefaultLoadControl {
    public BufferLoadControl(DefaultAllocator allocator) {
        super(allocator, DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, DEFAULT_BUFFER_FOR_PLAYBACK_MS,
                DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, DEFAULT_TARGET_BUFFER_BYTES,
                DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS, DEFAULT_BACK_BUFFER_DURATION_MS,
                DEFAULT_RETAIN_BACK_BUFFER_FROM_KEYFRAME);
    }

    /** value1 (named name1) must be at least value2 (named name2). */
    public static void assertGreaterOrEqual(int value1, int value2, String name1, String name2) {
        // Equal values pass and only a strictly smaller first value fails; for example, 500
        // against 1000 named maxBufferMs and minBufferMs throws "maxBufferMs cannot be less than
        // minBufferMs".
        if (value1 < value2) {
            throw new IllegalArgumentException(name1 + " cannot be less than " + name2);
        }
    }
}
