package mqtt;

import app.model.DefaultAppHolder;

import app.logging.LogCategory;
import app.logging.LogManager;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * May be null; the crash then stops here after the reporting attempt.
     */
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler handler) {
        this.defaultHandler = handler;
    }

    /**
     * Reporting failures are logged under the crash category; the finally block still forwards the
     * exception.
     */
    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        try {
            DefaultAppHolder.getInstance().recordException(throwable);
        } catch (Exception e) {
            LogManager logManager = LogManager.INSTANCE;
            LogManager.error(LogCategory.CRASH, "PelmenixApplication", "crash handler reporting failed", e);
        } finally {
            // The previous handler always gets the exception.
            if (handler != null) {
                handler.uncaughtException(thread, throwable);
            }
        }
    }
}
