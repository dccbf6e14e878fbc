/*
 * Checks DownloadGate when one of two registered downloads fails past its retry limit: the gate
 * opens on the completed one, the start callback runs once and the error callback gets nothing.
 */
package com.pelmenix.launcher.play

import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.DownloadGate

@RunWith(RobolectricTestRunner::class)
class DownloadGateSkipTest {
    /** A missing file is skipped after its retries; the rest is there, so the gate opens and no error covers the player. */
    @Test
    fun skippedItemStillOpensTheGateWithoutAnError() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val errors = mutableListOf<String?>()
        var started = 0
        // Only the first callback, counting starts, and the last, recording errors, are watched;
        // the rest do nothing.
        val gate = DownloadGate(activity, activity.lifecycleScope, { started++ }, {}, {}, {}, {}, {}, {}, {}, {}, { errors.add(it) })
        // A Download with no progress, carrying an unknown failure reason only when its state is
        // failed.
        fun download(url: String, state: Int) = Download(
            DownloadRequest.Builder(url, Uri.parse(url)).build(), state, 0L, 0L, 0L, Download.STOP_REASON_NONE,
            if (state == Download.STATE_FAILED) Download.FAILURE_REASON_UNKNOWN else Download.FAILURE_REASON_NONE
        )
        // Both URLs are registered with no download yet, so the gate waits on each.
        gate.downloads["http://h/red.png"] = null
        gate.downloads["http://h/missing.png"] = null
        gate.onDownloadUpdate(download("http://h/red.png", Download.STATE_COMPLETED))
        // MAX_RETRIES + 1 failures take the item past its retries, so it is skipped.
        repeat(DownloadGate.MAX_RETRIES + 1) { gate.onDownloadUpdate(download("http://h/missing.png", Download.STATE_FAILED)) }
        // Runs the main-looper work the updates posted before checking.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(gate.isContentReady)
        assertEquals(1, started)
        assertEquals(emptyList<String?>(), errors)
    }
}
