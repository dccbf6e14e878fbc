/*
 * Blocks the running thread until the foreground info has been applied.
 */
package tasks;

import android.content.Context;

import androidx.work.ForegroundInfo;

import foreground.NotificationUpdater;

import java.util.UUID;
import java.util.concurrent.ExecutionException;

/** Kind 1: sets the foreground info of the work with the id through the updater, and waits for it. */
public final class ForegroundTask implements Runnable {
    private final NotificationUpdater updater;
    private final UUID id;
    private final ForegroundInfo info;
    private final Context context;

    /**
     * kind is accepted but not stored.
     */
    public ForegroundTask(NotificationUpdater updater, UUID id, ForegroundInfo info, Context context, int kind) {
        this.updater = updater;
        this.id = id;
        this.info = info;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            updater.updater.setForegroundAsync(context, id, info).get();
        } catch (ExecutionException e) {
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            // The interrupt flag is set again before throwing, so code further up still sees the
            // interruption.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
