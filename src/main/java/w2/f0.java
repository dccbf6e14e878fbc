package w2;

import androidx.media3.common.Format;
import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

import q1.c1_2;
import z1.f_2;
import z1.g_2;

/**
 * Media3's VideoRendererEventListener under its shrunk method names; each media3 callback is
 * handed on to the shrunk method.
 */
public interface f0 extends VideoRendererEventListener {
    /** Video size changed. */
    void a(c1_2 videoSize);

    /** Decoder released (decoder name). */
    void h(String decoderName);

    /** Frames dropped (count, elapsed ms). */
    void j(int droppedFrameCount, long elapsedMs);

    /** Frame processing offset (frame count, total offset in us). */
    void m(int frameCount, long totalProcessingOffsetUs);

    /** First frame rendered (output surface, render time ms). */
    void o(Object output, long renderTimeMs);

    /** Input format changed. */
    void r(Format format, g_2 decoderReuseEvaluation);

    /** Renderer enabled. */
    void t(f_2 counters);

    /** Codec error. */
    void u(Exception codecError);

    /** Renderer disabled. */
    void w(f_2 counters);

    /** Decoder initialized (initialized-at ms, initialization duration ms, decoder name). */
    void x(long initializedTimestampMs, long initializationDurationMs, String decoderName);

    @Override
    default void onVideoSizeChanged(VideoSize videoSize) {
        a(new c1_2(videoSize));
    }

    @Override
    default void onVideoDecoderReleased(String decoderName) {
        h(decoderName);
    }

    @Override
    default void onDroppedFrames(int count, long elapsedMs) {
        j(count, elapsedMs);
    }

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
        r(format, decoderReuseEvaluation == null ? null : new g_2(decoderReuseEvaluation));
    }

    @Override
    default void onVideoEnabled(DecoderCounters counters) {
        t(new f_2(counters));
    }

    @Override
    default void onVideoCodecError(Exception videoCodecError) {
        u(videoCodecError);
    }

    @Override
    default void onVideoDisabled(DecoderCounters counters) {
        w(new f_2(counters));
    }

    @Override
    default void onVideoDecoderInitialized(String decoderName, long initializedTimestampMs, long initializationDurationMs) {
        x(initializedTimestampMs, initializationDurationMs, decoderName);
    }
}
