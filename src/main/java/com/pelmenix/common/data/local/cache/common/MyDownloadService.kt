/*
 * Plugs the shared download manager into media3's DownloadService, which drives the downloads and
 * keeps the progress notification in the foreground. getDownloadManager reaches the manager
 * through the tracker's coordinator and hooks a DownloadNotificationHelper onto that coordinator
 * before handing the manager back. getForegroundNotification builds each progress update from the
 * same provider's notification helper.
 */
package com.pelmenix.common.data.local.cache.common

import android.app.Notification
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadManager
import androidx.media3.exoplayer.offline.DownloadService
import androidx.media3.exoplayer.scheduler.Scheduler
import app.download.DownloadManagerProvider
import app.download.DownloadNotificationHelper
import com.pelmenix.launcher.R
import notifications.DownloadNotifier

/**
 * The app's media3 DownloadService: runs the downloads of DownloadManagerProvider's manager (it
 * resumes the manager when it starts), shows their progress in a foreground notification and, through
 * DownloadNotificationHelper, one notification per completed or failed download.
 */
class MyDownloadService : DownloadService(
    FOREGROUND_NOTIFICATION_ID,
    DEFAULT_FOREGROUND_NOTIFICATION_UPDATE_INTERVAL,
    DownloadNotifier.CHANNEL_ID,
    R.string.exo_download_notification_channel_name,
    0
) {
    override fun getDownloadManager(): DownloadManager {
        val provider = DownloadManagerProvider.INSTANCE
        val coordinator = provider.getDownloadTracker(this).downloadManager
        coordinator.addListener(DownloadNotificationHelper(this, provider.getNotificationHelper(this)))
        return coordinator.manager
    }

    /**
     * With no scheduler, nothing restarts this service when unmet requirements become met after it
     * has stopped; downloads resume only when the service is started again.
     */
    override fun getScheduler(): Scheduler? = null

    /**
     * downloads and notMetRequirements come from DownloadService; the two nulls mean no content
     * intent and no message text.
     */
    override fun getForegroundNotification(downloads: MutableList<Download>, notMetRequirements: Int): Notification =
        DownloadManagerProvider.INSTANCE.getNotificationHelper(this).helper.buildProgressNotification(
            this, R.drawable.exo_notification_small_icon, null, null, downloads, notMetRequirements
        )

    companion object {
        /** The progress notification's id; the per-download notifications count up from the next one. */
        const val FOREGROUND_NOTIFICATION_ID = 8989
    }
}
