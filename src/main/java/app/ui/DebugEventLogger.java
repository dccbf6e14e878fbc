/*
 * Implements VideoRendererListener with empty method bodies, so the video renderer can report to
 * it without effect; logDebug forwards to log, which also drops its input.
 */
package app.ui;

import app.logging.LogLevel;

import androidx.media3.common.VideoSize;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.DecoderReuseEvaluation;

import listeners.VideoRendererListener;


/**
 * All listener callbacks are empty, so every event is accepted and dropped.
 */
public final class DebugEventLogger implements VideoRendererListener {

    @Override
    public void a(VideoSize error) {

    }

    /**
     * Routes through log with the level fixed at DEBUG.
     */
    public void logDebug(String msg) {
        log(LogLevel.DEBUG, msg);
    }

    /**
     * Both level and message are ignored, including null.
     */
    public void log(LogLevel level, String msg) {
    }

    @Override
    public void h(String prefix) {

    }

    @Override
    public void j(int inputBufferCount, long inputBufferAccess) {

    }

    @Override
    public void m(int outputBufferCount, long outputBufferAccess) {

    }

    @Override
    public void o(Object o, long currentTime) {

    }

    @Override
    public void r(androidx.media3.common.Format format, DecoderReuseEvaluation evaluation) {

    }

    @Override
    public void t(DecoderCounters counters) {

    }

    /**
     * The exception is neither rethrown nor stored.
     */
    @Override
    public void u(Exception e) {

    }

    @Override
    public void w(DecoderCounters counters) {

    }

    @Override
    public void x(long n, long n1, String s) {

    }

}
