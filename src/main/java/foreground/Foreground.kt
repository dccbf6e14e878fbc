/*
 * A log tag, plus a holder that pairs WorkManager's ForegroundUpdater with a serial executor built
 * over the given executor, so tasks sent to it run one at a time in order.
 */
package foreground

import executor.SerialExecutorImpl
import androidx.work.ForegroundUpdater
import androidx.work.Logger
import java.util.concurrent.Executor

/** WorkManager's WorkForegroundRunnable log tag. */
object ForegroundRunner {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("WorkForegroundRunnable")
}

/**
 * Sets a worker's foreground notification through WorkManager's ForegroundUpdater; the updates run
 * one after another on the serial executor of its task executor.
 */
class NotificationUpdater(@JvmField val updater: ForegroundUpdater, executor: Executor) {
    class TaskExecutor(@JvmField val serialExecutor: Executor)

    @JvmField
    val taskExecutor = TaskExecutor(SerialExecutorImpl(executor))
}
