/*
 * Checks diagnostics through the real MainActivity under Robolectric with native graphics: the
 * debug menu's clock check and device report, the settings menu and the intents it starts, the
 * logs dialog's stats, a screenshot uploaded on command, the removal of leftover APK files, and
 * the volume observer. Keys open the menus through debugMenu, and text and texts read shown
 * strings out of a dialog's view tree. runUntil pumps the main looper while background work
 * finishes. The backend and time server are started only by the tests that need them, and stop
 * shuts down whatever was started, along with any MQTT client a session opened.
 */
package com.pelmenix.launcher.diag

import android.app.AlertDialog
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.room.z0_2
import app.preferences.AppPreferences
import com.pelmenix.common.presentation.MainActivity
import com.pelmenix.launcher.R
import debug.ContentRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mqtt.PelmenixApplication
import ntp.NtpResponder
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import session.MessageDispatcher
import session.SessionInterceptor
import signboard.BackendServer
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** Diagnostics: the debug menu's clock check and device-info report, screenshots, the volume observer. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DiagTest {
    /**
     * Its root becomes the backend's upload directory in the screenshot test, where the uploaded
     * JPEG is read back from disk.
     */
    @get:Rule
    val folder = TemporaryFolder()

    /**
     * Both are nullable because most tests never start them; stop uses safe calls for that reason.
     */
    private var backend: BackendServer? = null
    private var ntp: NtpResponder? = null

    @After
    fun stop() {
        backend?.stop()
        ntp?.socket?.close()
        // The MQTT connection a session opens is closed, as MqttTest expects to start without one.
        PelmenixApplication.mqttHolder?.client?.close()
        PelmenixApplication.mqttHolder = null
        System.clearProperty("app.api.mainUrl")
        System.clearProperty("app.api.uploadUrl")
    }

    /**
     * 300 rounds of 200 ms of looper time, that is 60 s, with a 50 ms real sleep per round so
     * other threads can progress; unlike the Java helper it does not call Services.runStarted.
     */
    private fun runUntil(what: String, condition: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            if (condition()) return
            Thread.sleep(50)
        }
        fail("timed out waiting for $what")
    }

    private fun start(): MainActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        // Built with setup and then idled. Unlike PlaylistPlayTest's launch, it neither sets
        // window focus nor leaves touch mode.
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }
    }

    private fun press(activity: MainActivity, key: Int) {
        // A full press, both down and up, since StartTest shows that a release alone may be
        // ignored.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key))
    }

    /** MENU three times opens the debug menu (SETTINGS the settings menu); the item at position is chosen; the dialog it opens. */
    private fun debugMenu(activity: MainActivity, position: Int, keys: List<Int> = List(3) { KeyEvent.KEYCODE_MENU }): AlertDialog {
        keys.forEach { press(activity, it) }
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        shadowOf(menu).clickOnItem(position)
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Searches depth first for the first TextView with non-empty text and no id (-1 is
     * View.NO_ID). It returns "" when there is none, so runUntil conditions simply keep waiting.
     */
    private fun text(dialog: AlertDialog): String {
        fun find(group: ViewGroup): TextView? {
            for (i in 0 until group.childCount) {
                val child = group.getChildAt(i)
                if (child is TextView && child.text.isNotEmpty() && child.id == -1) return child
                if (child is ViewGroup) find(child)?.let { return it }
            }
            return null
        }
        return find(dialog.window!!.decorView as ViewGroup)?.text?.toString().orEmpty()
    }

    @Test
    fun clockCheckShowsTheOffsetOfTheFirstTimeServerThatAnswers() {
        // The responder runs on its own thread; stop later closes its socket.
        ntp = NtpResponder(0, 5_000L).also { Thread(it).start() }
        // A server that does not answer is skipped (the first answer wins).
        device.LogManager.timeHosts = listOf("127.0.0.1:1", "127.0.0.1:${ntp!!.port()}")
        val dialog = debugMenu(start(), 0)
        runUntil("the clock check") { text(dialog).contains("offset") }
        // Takes the digits after "offset +". A report with no such text makes find return null,
        // and the !! then throws.
        val offset = Regex("offset \\+(\\d+) ms").find(text(dialog))!!.groupValues[1].toLong()
        // A band of 200 ms either side of 5,000, the value the responder was built with.
        assertTrue("offset $offset", offset in 4_800..5_200)
        assertTrue(text(dialog), text(dialog).contains("NTP 127.0.0.1:${ntp!!.port()}"))
    }

    @Test
    fun deviceInfoReportListsTheGroupAndContentIdsOfTheCachedPayload() {
        val activity = start()
        val prefs = AppPreferences.preferences!!
        val report = ContentRepository(activity)
        // With SLIDES removed the report says nothing is cached. The next value is cut off
        // mid-object and has a number for url, which the report calls unparseable.
        prefs.edit().remove("SLIDES").commit()
        assertTrue(runBlocking { report.report() }.contains("no payload cached yet"))
        prefs.edit().putString("SLIDES", "{\"deviceGroup\":{\"payloads\":[{\"id\":1,\"url\":4}").commit()
        assertTrue(runBlocking { report.report() }.contains("payload unparseable"))

        // The main items are written with order 2 and then order 1. The report lists 11 clip
        // before 12 red, which matches both their ids and their order values.
        prefs.edit().putString("SLIDES", "{\"name\":\"Lobby payload\",\"deviceGroup\":{\"id\":7,\"name\":\"Lobby\",\"syncType\":\"NONE\","
            + "\"payloads\":[{\"id\":12,\"name\":\"red\",\"url\":\"http://h/red.png\",\"mediaType\":\"IMAGE\",\"order\":2},"
            + "{\"id\":11,\"name\":\"clip\",\"url\":\"http://h/clip.mp4\",\"mediaType\":\"VIDEO\",\"order\":1}],"
            + "\"freePlanPayloads\":[{\"id\":30,\"name\":\"promo\",\"url\":\"http://h/p.png\",\"mediaType\":\"IMAGE\"}]}}").commit()
        val dialog = debugMenu(activity, 2)
        runUntil("the report") { text(dialog).contains("DEVICE GROUP") }
        val shown = text(dialog)
        assertTrue(shown, shown.contains("androidId:  " + prefs.getString("androidId", "")))
        // No activation happens in this test, so the report shows the device as unregistered.
        assertTrue(shown, shown.contains("registered: no"))
        assertTrue(shown, shown.contains("id:      7\nname:    Lobby\npayload: Lobby payload"))
        // main counts the two payloads and free counts the single freePlanPayloads entry.
        assertTrue(shown, shown.contains("content: main=2  free=1"))
        assertTrue(shown, shown.contains("=== CONTENT IDS (main) ===\n11  clip\n12  red\n"))
        assertTrue(shown, shown.contains("=== CONTENT IDS (free plan) ===\n30  promo\n"))
    }

    @Test
    fun theSettingsKeyOpensTheSettingsMenuWhoseEntriesStartTheirScreensAndDialogs() {
        val activity = start()
        val settings = listOf(KeyEvent.KEYCODE_SETTINGS)
        // System settings opens no dialog: the menu itself comes back.
        val menu = debugMenu(activity, 0, settings)
        assertEquals(listOf("System settings", "App details", "Rate the app", "Share the app", "Device info"),
            shadowOf(menu).items.map { it.toString() })
        // nextStartedActivity takes the intent off the queue, so each later check sees only what
        // the latest menu item started.
        assertEquals("android.settings.SETTINGS", shadowOf(activity).nextStartedActivity.action)
        debugMenu(activity, 1, settings)
        val details = shadowOf(activity).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS package:com.pelmenix.launcher", details.action + " " + details.dataString)
        assertEquals("Do you like the app? Please rate it.", shadowOf(debugMenu(activity, 2, settings)).message)
        debugMenu(activity, 3, settings)
        // The share item starts a chooser, and the share intent is read from its EXTRA_INTENT.
        val share = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("?id=com.pelmenix.launcher"))
        val report = debugMenu(activity, 4, settings)
        runUntil("the report") { text(report).contains("DEVICE GROUP") }
    }

    @Test
    fun aScreenshotCommandUploadsAJpegOfTheWindowToTheBackend() {
        backend = BackendServer(600, 3600, 3600).also { it.uploadDir = folder.root; it.start(0) }
        val port = backend!!.port()
        System.setProperty("app.api.mainUrl", "http://127.0.0.1:$port/api/")
        System.setProperty("app.api.uploadUrl", "http://127.0.0.1:$port/api/")
        // onCreate is rerun only after both properties point at this backend.
        RuntimeEnvironment.getApplication().onCreate()
        val activity = start()
        val nav = z0_2.y(activity)
        nav.navigate(R.id.loginFragment)
        // The title may be missing or blank at first, which ?: "" turns into a non-matching empty
        // string; the last line must be six digits, as in PlaylistPlayTest.
        runUntil("the code") { (activity.findViewById<TextView>(R.id.titleText)?.text ?: "").matches(Regex("(?s).*\\n\\d{6}")) }
        val title = activity.findViewById<TextView>(R.id.titleText)!!.text.toString()
        admin("POST", "activate?code=" + title.substringAfterLast('\n'))
        // Waits until the session holds a non-empty access token before a command is sent.
        runUntil("the session") { activity.session.credentials.accessToken?.isNotEmpty() == true }

        // The cast throws if the session state is not yet a SessionInterceptor, which is why the
        // token wait comes first.
        val session = (RuntimeEnvironment.getApplication() as PelmenixApplication).sessionState.value as SessionInterceptor
        // The command goes to MessageDispatcher directly as a one-entry map.
        MessageDispatcher.dispatch(mapOf("command" to "SCREENSHOT"), activity, session)
        var upload: org.json.JSONObject? = null
        runUntil("the upload") {
            val sent = JSONArray(admin("GET", "devices")).getJSONObject(0).getJSONArray("sent")
            // Looks through the first device's sent calls for the upload, keeping null until one
            // appears.
            upload = (0 until sent.length()).map { sent.getJSONObject(it) }.firstOrNull { it.getString("call") == "POST v1/devices/upload" }
            upload != null
        }
        assertTrue(upload!!.getString("file").endsWith(".jpg"))
        assertTrue(upload!!.getString("contentType").startsWith("multipart/form-data"))
        // The upload's saved file is decoded and must match the display's real size in pixels, so
        // the whole window is captured at full size.
        val image = ImageIO.read(File(upload!!.getString("saved")))
        val size = android.graphics.Point().also { activity.windowManager.defaultDisplay.getRealSize(it) }
        assertEquals(size.x, image.width)
        assertEquals(size.y, image.height)
    }

    private fun admin(method: String, call: String): String =
        com.pelmenix.launcher.host.Backend.admin(backend!!, method, call, null)

    /**
     * Collects the text of every TextView in the tree, depth first; other views add nothing.
     */
    private fun texts(group: ViewGroup): List<String> = (0 until group.childCount).flatMap { i ->
        when (val child = group.getChildAt(i)) {
            is TextView -> listOf(child.text.toString())
            is ViewGroup -> texts(child)
            else -> emptyList()
        }
    }

    @Test
    fun theLogsDialogStatsPanelCountsEntriesPerCategory() {
        val activity = start()
        // Two MQTT entries and one NETWORK entry are written before the logs dialog opens.
        app.logging.LogManager.info(app.logging.LogCategory.MQTT, "DiagTest", "one")
        app.logging.LogManager.info(app.logging.LogCategory.MQTT, "DiagTest", "two")
        app.logging.LogManager.warn(app.logging.LogCategory.NETWORK, "DiagTest", "three", null)
        val dialog = debugMenu(activity, 1)
        var footer = ""
        var counts = emptyList<app.logging.CategoryCount>()
        // The app's own entries keep landing meanwhile: wait until the footer has caught up with the table.
        runUntil("the stats footer") {
            // Each round reads the latest category counts from the log database, so the total
            // keeps up with entries the app writes meanwhile.
            counts = runBlocking { app.logging.LogManager.dao()!!.categoryCountsFlow().first() }
            footer = texts(dialog.window!!.decorView as ViewGroup).firstOrNull { it.matches(Regex("\\d+ rows  •  \\d+ total")) }.orEmpty()
            // The wait ends only when the footer's total equals the sum of the counts read in the
            // same round and the "three" entry is on screen, so the panel and the table agree.
            footer == "3 rows  •  ${counts.sumOf { it.n }} total" && texts(dialog.window!!.decorView as ViewGroup).any { it.contains("three") }
        }
        val mqtt = counts.first { it.category == app.logging.LogCategory.MQTT.label }.n
        // The MQTT line must show the same count the database reported in that round.
        assertTrue(texts(dialog.window!!.decorView as ViewGroup).any { it.contains("${app.logging.LogCategory.MQTT.label}: $mqtt") })
    }

    @Test
    fun leftoverApkFilesAreDeletedAtStart() {
        val downloads = RuntimeEnvironment.getApplication().getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS)!!
        // Two APK names in different case and one video file.
        val names = listOf("update.apk", "other.APK", "clip.mp4")
        names.forEach { File(downloads, it).writeText("x") }
        start()
        runUntil("the clean-up") { !File(downloads, "update.apk").exists() }
        // After the clean-up only the lower-case .apk file is gone: other.APK and the video stay.
        // Sorting makes the listing order irrelevant.
        assertEquals(listOf("clip.mp4", "other.APK"), downloads.list()!!.sorted())
    }

    @Test
    fun aVolumeChangeReachesTheScreenModelAsAPercentageWithItsMuteState() {
        val activity = start()
        val audio = activity.getSystemService(AudioManager::class.java)!!
        val max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0)
        // The change is announced on Settings.System.CONTENT_URI, and the idle lets any callback
        // posted to the main looper run before the check.
        activity.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        // Integer percentage of the stream maximum. For example, a maximum of 15 gives 7 after
        // halving, and 7 * 100 / 15 gives 46.
        assertEquals(max / 2 * 100 / max, activity.screenModel.volumePercent)
        assertEquals(false, activity.screenModel.muted)

        // Muted after the start: the change carries the mute state of now, not of the start.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        activity.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.screenModel.muted)
    }
}
