/*
 * Builds download notifications tied to one channel id. The media3 helper is created on that
 * channel for callers to use. buildNotification itself works through NotificationCompat and does
 * not use the helper.
 */
package notifications;

import android.content.Context;

import android.app.Notification;

import androidx.core.app.NotificationCompat;
import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

/** Download notifications on the app's download channel (media3 DownloadNotificationHelper). */
public final class DownloadNotifier {
    public static final String CHANNEL_ID = "download_channel";

    public final DownloadNotificationHelper helper;

    public DownloadNotifier(Context context) {
        this.helper = new DownloadNotificationHelper(context, CHANNEL_ID);
    }

    /**
     * A notification on the download channel: icon, message (may be null), title, progress (max,
     * current, indeterminate), whether it is ongoing and shows its time.
     */
    public Notification buildNotification(Context context, int smallIcon, String message, int titleStringId,
            int maxProgress, int currentProgress, boolean indeterminate, boolean ongoing, boolean showWhen) {
        // The title is looked up as a string resource, so titleStringId must name an existing
        // string or the lookup throws.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(context.getString(titleStringId))
                .setProgress(maxProgress, currentProgress, indeterminate)
                .setOngoing(ongoing)
                .setShowWhen(showWhen);
        // Without a message the notification has no body text. With one, BigTextStyle lets the
        // full text show when the notification is expanded.
        if (message != null) {
            builder.setContentText(message).setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        }
        return builder.build();
    }
}
