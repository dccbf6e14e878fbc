/*
 * Runs the controller's startupCheck for one URL at a time and reads the reason it files in
 * skippedItems. Together the cases cover the order of its checks: local file, network, disk space,
 * server. online() swaps the active network's capabilities, and each controller's disk-space
 * lambda is fixed, so every case sets both before calling check. check launches the step in the
 * activity's lifecycle scope and pumps the main looper until the job completes, within 10 s of
 * real time.
 */
package com.pelmenix.launcher.play

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import app.player.DownloadProgressController
import app.player.DownloadResult
import app.player.ErrorSink
import app.player.startupCheck
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** StartupCheckJob: an image item's checks (local copy, network, disk space, the server) before its download. */
@RunWith(RobolectricTestRunner::class)
class StartupCheckTest {
    /**
     * One activity per test instance; its lifecycleScope runs every check and its files directory
     * holds the local copy.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    private fun controller(hasSpace: Boolean) = DownloadProgressController(
        activity, activity.lifecycleScope, { null }, { true }, { false }, { hasSpace }, { 0L }, {}, {}, {}, ErrorSink<DownloadResult> {}
    )

    private fun online(online: Boolean) {
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Only the internet capability is added, without validated, and the tests treat that as
        // online.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    private fun check(controller: DownloadProgressController, url: String) {
        val job = activity.lifecycleScope.launch { controller.startupCheck(url, this) }
        val end = System.currentTimeMillis() + 10_000
        // Each pass idles the main looper and sleeps 5 ms so parts of the check running off the
        // main thread can finish.
        while (!job.isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // Fails if the step was still running when the 10 s ran out.
        assertTrue(job.isCompleted)
    }

    /** Online with a full disk, the image is skipped as "no disk space" before the server is asked. */
    @Test
    fun fullDiskSkipsTheItemAsOutOfDiskSpace() {
        online(true)
        val controller = controller(hasSpace = false)
        check(controller, "http://localhost:1/media/a.png")
        assertEquals(DownloadResult.OUT_OF_DISK_SPACE, controller.skippedItems[-1])
    }

    /** A local copy wins even offline (its retry count dropped, nothing skipped); offline beats a full disk. */
    @Test
    fun localCopyFirstThenOfflineThenDisk() {
        online(false)
        val file = java.io.File(activity.filesDir, "b.png").apply { writeText("png") }
        // Seeds a retry count under -1 so the test can show that a local hit removes it.
        val local = controller(hasSpace = false).apply { retryCounts[-1] = 2 }
        // A plain file path, not a URL, so the local copy is found even though the network is off
        // and the disk is full.
        check(local, file.path)
        assertTrue(local.skippedItems.isEmpty() && local.retryCounts.isEmpty())
        val offline = controller(hasSpace = false)
        check(offline, "http://localhost:1/media/c.png")
        assertEquals(DownloadResult.NO_NETWORK, offline.skippedItems[-1])
    }

    /** Online with room but the server has no copy: skipped as a plain download failure. */
    @Test
    fun missingRemoteCopyIsADownloadFailure() {
        online(true)
        val controller = controller(hasSpace = true)
        // The request to the server fails, and that failure is filed as DOWNLOAD_FAILED, not as a
        // network or disk reason.
        check(controller, "http://localhost:1/media/d.png")
        assertEquals(DownloadResult.DOWNLOAD_FAILED, controller.skippedItems[-1])
    }
}
