/*
 * Listens to coordinator events and posts one system notification per download that ends completed
 * or failed. The notification uses the request's data as text, with a tick icon and completed
 * message or an error icon and failed message. Each notification takes the next ID from a counter
 * starting at 8990, so earlier notifications stay rather than being replaced. The other callbacks
 * do nothing.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadRequest;

import com.pelmenix.common.data.local.cache.common.MyDownloadService;
import com.pelmenix.launcher.R;

import notifications.DownloadNotifier;

import offline.DownloadCoordinator;
import offline.DownloadEntry;
import offline.DownloadListener;

import runtime.Checks;

import textutil.Texts;

public final class DownloadNotificationHelper implements DownloadListener {

    public final DownloadNotifier notificationHelper;
    public final Context context;
    public int nextNotificationId;

    public DownloadNotificationHelper(MyDownloadService downloadService, DownloadNotifier notificationHelper) {
        Checks.requireParameter(downloadService, "context");
        this.notificationHelper = notificationHelper;
        // The application context, not the service, is kept for building notifications and looking
        // up the notification manager.
        Context applicationContext = downloadService.getApplicationContext();
        Checks.requireValue(applicationContext, "getApplicationContext(...)");
        this.context = applicationContext;
        this.nextNotificationId = 8990;
    }

    @Override
    public final void onInitialized(DownloadCoordinator manager) {
    }

    @Override
    public final void onWaitingForRequirementsChanged(DownloadCoordinator manager, boolean waiting) {
    }

    @Override
    public final void onDownloadChanged(DownloadCoordinator manager, DownloadEntry download) {

        Checks.requireParameter(download, "download");
        int state = download.state;
        DownloadRequest downloadRequest = download.request;

        // only completed (3) and failed (4) downloads get a notification
        if (state != 3 && state != 4) {
            return;
        }

        // The notification text comes from the request's data.
        String string = Texts.toText(downloadRequest.data);

        DownloadNotifier notifier = this.notificationHelper;
        Context context = this.context;

        boolean ongoing = false;
        Notification notification = null;
        // State 3 gets the ready tick icon and completed string; state 4 gets the error icon and
        // failed string.
        if (state == 3) {
            Notification notificationR = notifier.buildNotification(context, R.drawable.image_ready_tick, string, R.string.exo_download_completed, 0, 0, false, ongoing, true);
            notification = notificationR;
            Checks.requireNotNull(notification);
        } else {
            if (state == 4) {
                Notification notificationR2 = notifier.buildNotification(context, R.drawable.ic_error, string, R.string.exo_download_failed, 0, 0, false, ongoing, true);
                notification = notificationR2;
                Checks.requireNotNull(notification);
            }
        }
        // Post-increment: the first notification gets 8990, the next 8991, and so on.
        int i = this.nextNotificationId;
        this.nextNotificationId = i + 1;
        // "notification" is the value of Context.NOTIFICATION_SERVICE.
        Object systemService = this.context.getSystemService("notification");
        NotificationManager notificationManager = (NotificationManager) systemService;
        // Dereferences the manager, so a null service fails here with a NullPointerException
        // before notify is called.
        notificationManager.getClass();

        notificationManager.notify(i, notification);
    }


    @Override
    public final void onIdle() {
    }

    @Override
    public final void onDownloadRemoved(DownloadCoordinator manager, DownloadEntry download) {
    }

    @Override
    public final void onRequirementsStateChanged() {

    }
}
