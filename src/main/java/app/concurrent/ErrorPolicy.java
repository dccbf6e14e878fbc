/*
 * Logs a task's throwable under the GlideExecutor tag and otherwise ignores it. A null throwable
 * logs nothing.
 */
package app.concurrent;

import android.util.Log;

/** Glide's UncaughtThrowableStrategy: what an executor thread does with a task's throwable. */
public enum ErrorPolicy {
    /** Glide's default: log it, so the pool thread lives on. */
    THREAD_GUARD;

    public void handle(Throwable t) {
        if (t != null) {
            Log.e("GlideExecutor", "Request threw uncaught throwable", t);
        }
    }
}
