package app.logscreen;

import android.content.DialogInterface;

import app.logging.LogCleanupJob;
import app.logging.LogManager;

import com.pelmenix.common.utils.logging.LogDao;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** The "Clear all logs?" confirmation: LogCleanupJob.clearLogs deletes every entry of the log table. */
public final class ClearLogsClickListener implements DialogInterface.OnClickListener {
    public ClearLogsClickListener() {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogDao dao = LogManager.dao();
        if (dao == null) {
            return;
        }
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> new LogCleanupJob(dao).clearLogs(continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
