/*
 * Drives one playlist item's setup end to end. A local BackendServer serves a media file, and the
 * app's shared download tracker reports to a DownloadProgressController. PlayerInitializer is
 * launched in that controller's scope. The tests pump the main looper and Services.runStarted
 * together until the expected state appears, so download work and main-thread view updates both
 * advance. Network and disk conditions are set before each start because the controller reads them
 * when the step runs, and a backend created in a test is stopped by the @After hook.
 */
package com.pelmenix.launcher.play

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.offline.Download
import app.download.DownloadManagerProvider
import app.player.DownloadProgressController
import app.player.DownloadResult
import app.player.ErrorSink
import app.player.PlayerInitializer
import com.pelmenix.launcher.host.Services
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import signboard.BackendServer
import java.io.File
import java.time.Duration

/** One item's setup (PlayerInitializer -> MediaSourceSetup): download through the service, or skip with a reason. */
@RunWith(RobolectricTestRunner::class)
class MediaSetupTest {
    @get:Rule
    val folder = TemporaryFolder()
    /**
     * Held in a field so stop() can shut the server down even when an assertion fails mid-test; it
     * stays null in the test that never starts one.
     */
    private var backend: BackendServer? = null

    @After
    fun stop() {
        backend?.stop()
    }

    /**
     * The fourth lambda answers the disk-space question with hasDiskSpace, which is how the second
     * test forces the out-of-disk branch; the other lambdas return fixed values. The activity is
     * built and set up so its lifecycleScope is active.
     */
    private fun controller(hasDiskSpace: Boolean): DownloadProgressController {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return DownloadProgressController(
            activity, activity.lifecycleScope, { null }, { true }, { false }, { hasDiskSpace }, { 0L }, {}, {}, {},
            ErrorSink<DownloadResult> {}
        )
    }

    /**
     * Replaces the active network's capabilities; unvalidated means an empty capability set.
     * StatFs stats are registered for the data directory either way: 4,000,000 blocks in all,
     * 2,000,000 free and 2,000,000 available.
     */
    private fun online(validated: Boolean) {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        if (validated) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4_000_000, 2_000_000, 2_000_000)
    }

    /** Runs the step as the controller does: in its scope, joining the main thread for the views. */
    private fun start(controller: DownloadProgressController, item: MediaItem, url: String) {
        controller.scope.launch { PlayerInitializer(controller, item, url).run(this) }
    }

    /**
     * Each of up to 300 rounds advances the main looper by 200 ms of virtual time, runs started
     * services, then checks the condition, sleeping 50 ms of real time for background threads.
     * That gives about 60 s of looper time and 15 s of real time before it fails.
     */
    private fun runUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Services.runStarted()
            if (condition()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun anItemNotYetDownloadedIsDownloadedOnceThroughTheServiceThenFoundDownloaded() {
        // 5000 zero bytes give the download real content; the bytes themselves are never
        // inspected.
        File(folder.root, "pic.png").writeBytes(ByteArray(5000))
        val backend = BackendServer(600, 3600, 3600).also { backend = it }
        backend.mediaDir = folder.root
        // Port 0 lets the server take a free port, read back through port().
        backend.start(0)
        online(true)
        val url = "http://127.0.0.1:${backend.port()}/media/pic.png"
        val item = MediaItem.Builder().setUri(url).setMediaId(url).build()
        val controller = controller(true)
        val tracker = DownloadManagerProvider.INSTANCE.getDownloadTracker(RuntimeEnvironment.getApplication())
        // The controller is registered before the first start so it hears every download event the
        // tracker raises for this URL.
        tracker.listeners.add(controller)

        start(controller, item, url)
        runUntil("the download") { tracker.downloads[url]?.state == Download.STATE_COMPLETED }
        assertTrue(DownloadManagerProvider.INSTANCE.isCached(RuntimeEnvironment.getApplication(), url))

        // Now downloaded: the step moves on without asking for the file again.
        start(controller, item, url)
        // The condition holds at once, so this pumps exactly one round of looper and service work
        // for the second start.
        runUntil("the next item") { true }
        // The server counts requests per file; a count of one shows the second start used the
        // cached copy.
        assertEquals(1, backend.mediaRequests["pic.png"])
        tracker.listeners.remove(controller)
    }

    @Test
    fun withoutNetworkOrDiskSpaceTheItemIsSkippedWithThatReason() {
        // Neither case needs this URL to be served, since both skips are expected from the network
        // or disk checks.
        val url = "http://127.0.0.1:9/media/none.png"
        val item = MediaItem.Builder().setUri(url).setMediaId(url).build()
        online(false)
        val offline = controller(true)
        start(offline, item, url)
        runUntil("the offline check") { offline.skippedItems.isNotEmpty() }
        assertEquals(DownloadResult.NO_NETWORK, offline.skippedItems[-1])

        // A validated network with the registered disk stats, so only the controller's false disk
        // answer is left to cause a skip.
        online(true)
        val full = controller(false)
        start(full, item, url)
        runUntil("the disk check") { full.skippedItems.isNotEmpty() }
        assertEquals(DownloadResult.OUT_OF_DISK_SPACE, full.skippedItems[-1])
    }
}
