/*
 * Feeds DownloadProgressController the same failed download three times to check its retry limit:
 * two failures leave nothing skipped, and the third records the item as skipped with a result.
 */
package com.pelmenix.launcher.play

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import app.player.DownloadProgressController
import app.player.DownloadResult
import app.player.ErrorSink
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadRetryTest {
    /** Two failures retry the item; the third skips it with the reason (here: no disk space). */
    @Test
    fun thirdFailureSkipsTheItemWithItsReason() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Only update handling is used; the other callbacks return fixed values and the error sink
        // ignores what it gets.
        val controller = DownloadProgressController(
            activity, activity.lifecycleScope, { null }, { true }, { false }, { false }, { 0L }, {}, {}, {}, ErrorSink<DownloadResult> {}
        )
        val failed = Download(
            DownloadRequest.Builder("a", Uri.parse("http://localhost/a.mp4")).build(),
            Download.STATE_FAILED, 0L, 0L, 0L, Download.STOP_REASON_NONE, Download.FAILURE_REASON_UNKNOWN
        )
        repeat(2) { controller.onDownloadUpdate(failed) }
        // Update handling posts to the main looper, so that work is run before each check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(controller.skippedItems.isEmpty())
        controller.onDownloadUpdate(failed)
        shadowOf(Looper.getMainLooper()).idle()
        // skippedItems holds the item under key -1 with OUT_OF_DISK_SPACE as its result.
        assertEquals(DownloadResult.OUT_OF_DISK_SPACE, controller.skippedItems[-1])
    }
}
