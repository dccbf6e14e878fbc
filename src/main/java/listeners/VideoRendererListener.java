/*
 * Adapts Media3's video renderer callbacks to ten short-named methods. Every callback has a
 * default body that forwards to one of them, so an implementer writes only those ten. None of the
 * defaults adds logic, and two of them reorder their arguments, so the short methods' parameter
 * order differs from Media3's.
 */
package listeners;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

/**
 * Media3's VideoRendererEventListener as the app's listeners implement it: each media3 callback is
 * handed on to the method below that stands for it, its arguments wrapped in the app's types.
 */
public interface VideoRendererListener extends VideoRendererEventListener {
    /** Video size changed. */
    void a(VideoSize videoSize);

    /** Decoder released (decoder name). */
    void h(String decoderName);

    /** Frames dropped (count, elapsed ms). */
    void j(int droppedFrameCount, long elapsedMs);

    /** Frame processing offset (frame count, total offset in us). */
    void m(int frameCount, long totalProcessingOffsetUs);

    /** First frame rendered (output surface, render time ms). */
    void o(Object output, long renderTimeMs);

    /** Input format changed. */
    void r(Format format, DecoderReuseEvaluation decoderReuseEvaluation);

    /** Renderer enabled. */
    void t(DecoderCounters counters);

    /** Codec error. */
    void u(Exception codecError);

    /** Renderer disabled. */
    void w(DecoderCounters counters);

    /** Decoder initialized (initialized-at ms, initialization duration ms, decoder name). */
    void x(long initializedTimestampMs, long initializationDurationMs, String decoderName);

    @Override
    default void onVideoSizeChanged(VideoSize videoSize) {
        a(videoSize);
    }

    @Override
    default void onVideoDecoderReleased(String decoderName) {
        h(decoderName);
    }

    @Override
    default void onDroppedFrames(int count, long elapsedMs) {
        j(count, elapsedMs);
    }

    /**
     * The arguments are swapped: Media3 passes the offset first, while m takes the frame count
     * first.
     */
    @Override
    default void onVideoFrameProcessingOffset(long totalProcessingOffsetUs, int frameCount) {
        m(frameCount, totalProcessingOffsetUs);
    }

    @Override
    default void onRenderedFirstFrame(Object output, long renderTimeMs) {
        o(output, renderTimeMs);
    }

    @Override
    default void onVideoInputFormatChanged(Format format, DecoderReuseEvaluation decoderReuseEvaluation) {
        r(format, decoderReuseEvaluation);
    }

    @Override
    default void onVideoEnabled(DecoderCounters counters) {
        t(counters);
    }

    @Override
    default void onVideoCodecError(Exception videoCodecError) {
        u(videoCodecError);
    }

    @Override
    default void onVideoDisabled(DecoderCounters counters) {
        w(counters);
    }

    /**
     * The decoder name moves from the first argument to the last one for x.
     */
    @Override
    default void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        x(initializedTimestampMs, initializationDurationMs, decoderName);
    }
}
