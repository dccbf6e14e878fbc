package notifications;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadNotificationHelper;

/** Download notifications on the app's download channel (media3 DownloadNotificationHelper). */
public final class DownloadNotifier {
    public static final String CHANNEL_ID = "download_channel";

    public final DownloadNotificationHelper helper;

    public DownloadNotifier(Context context) {
        this.helper = new DownloadNotificationHelper(context, CHANNEL_ID);
    }
}
