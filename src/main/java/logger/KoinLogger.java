/*
 * Routes Koin's log output. With a delegate, every message goes to that logger's log method.
 * Without one, display maps Koin's levels to logcat priorities under one fixed tag.
 */
package logger;

import android.util.Log;

import org.koin.core.logger.Level;
import org.koin.core.logger.Logger;

/**
 * The container's logger: writes to logcat under the "[Koin]" tag, or hands each message on to
 * the logger of the container it wraps.
 */
public final class KoinLogger extends Logger {
    private final Logger delegate;

    public KoinLogger() {
        // Without a delegate the threshold is DEBUG, Koin's lowest level, so no message is held
        // back by level before display.
        super(Level.DEBUG);
        this.delegate = null;
    }

    public KoinLogger(Logger delegate) {
        // Takes the wrapped logger's threshold so both filter alike. A null delegate fails here,
        // not later.
        super(delegate.getLevel());
        this.delegate = delegate;
    }

    @Override
    public void display(Level level, String message) {
        if (delegate != null) {
            delegate.log(level, message);
            return;
        }
        switch (level) {
            case DEBUG:
                Log.d("[Koin]", message);
                break;
            case INFO:
                Log.i("[Koin]", message);
                break;
            case WARNING:
                Log.w("[Koin]", message);
                break;
            case ERROR:
                Log.e("[Koin]", message);
                break;
            // NONE, or any other level, writes nothing.
            default:
                break;
        }
    }
}
