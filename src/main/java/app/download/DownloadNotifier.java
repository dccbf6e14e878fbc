/*
 * Builds a progress notification from a list of downloads with media3's DownloadNotificationHelper
 * and posts it under one fixed id, so each update replaces the previous notification.
 */
package app.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.media3.exoplayer.offline.Download;

import java.util.List;

/** DownloadService's foreground notification: the progress of the current downloads. */
public final class DownloadNotifier {
    private final Context context;
    private final androidx.media3.exoplayer.offline.DownloadNotificationHelper helper;
    private final int notificationId;
    private final int smallIcon;

    public DownloadNotifier(Context context, String channelId, int notificationId, int smallIcon) {
        this.context = context;
        // The helper stays tied to one channel id for this notifier's lifetime; the channel itself
        // is not created here.
        this.helper = new androidx.media3.exoplayer.offline.DownloadNotificationHelper(context, channelId);
        this.notificationId = notificationId;
        this.smallIcon = smallIcon;
    }

    public static void update(DownloadNotifier notifier, List<Download> downloads) {
        // Passes no content intent and no message, and 0 as the unmet-requirements flags.
        Notification notification = notifier.helper.buildProgressNotification(notifier.context, notifier.smallIcon, null, null, downloads, 0);
        ((NotificationManager) notifier.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifier.notificationId, notification);
    }
}
