package app.ui3;

import app.logging.LogLevel;

import q1.c1_2;

import w2.f0;

import z1.f_2;
import z1.g_2;

/**
 * All listener callbacks are empty, so every event is accepted and dropped.
 */
public final class DebugEventLogger implements f0 {

    @Override
    public void a(c1_2 error) {

    }

    public void logDebug(String msg) {
        log(LogLevel.DEBUG, msg);
    }

    public void log(LogLevel level, String msg) {
        LogLevel logLevel = LogLevel.NONE;
        int el = logLevel.compareTo(level);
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
    public void r(androidx.media3.common.Format format, g_2 evaluation) {

    }

    @Override
    public void t(f_2 counters) {

    }

    @Override
    public void u(Exception e) {

    }

    @Override
    public void w(f_2 counters) {

    }

    @Override
    public void x(long n, long n1, String s) {

    }

}
