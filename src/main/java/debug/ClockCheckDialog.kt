/*
 * Shows a dialog whose text is rebuilt from the current clocks once a second, while a separate
 * coroutine asks the time servers once and keeps the answer in ntp for every later rebuild. Both
 * coroutines run in scope on the main dispatcher, so every text update happens on the main thread.
 */
package debug

import android.app.AlertDialog
import android.os.SystemClock
import android.widget.TextView
import app.wizard.WizardDismissListener
import clock.ServerTime
import device.DeviceInfoCollector
import com.pelmenix.common.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Debug menu "Show time (clock check)": the device's clock (local and UTC), its time zone, the
 * uptime and its offset from the time servers (DeviceInfoCollector 0, LogManager.timeHosts), updated
 * every second while shown (in scope, cancelled on dismiss).
 */
class ClockCheckDialog(val activity: MainActivity) {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun show() {
        val text = TextView(activity).apply { setPadding(48, 24, 48, 24); textSize = 18f }
        AlertDialog.Builder(activity)
            .setTitle("Clock check")
            .setView(text)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(WizardDismissListener(this, 3))
            .show()
        // Runs once. The server query goes to the IO dispatcher and returns to the main thread,
        // and ntp first shows the hosts being asked, then either the answer or a no-answer line.
        scope.launch {
            ntp = "NTP: asking ${device.LogManager.timeHosts.joinToString()}…"
            // A non-negative offset gets an explicit plus sign, and a negative one already carries
            // its minus: an offset of 42 prints "+42 ms" and -7 prints "-7 ms".
            @Suppress("UNCHECKED_CAST")
            val query = DeviceInfoCollector(2, 0, null) as suspend CoroutineScope.() -> Any?
            val time = withContext(Dispatchers.IO, query) as ServerTime?
            ntp = if (time == null) "NTP: no answer from ${device.LogManager.timeHosts.joinToString()}"
            else "NTP ${time.host}: offset ${if (time.offsetMillis >= 0) "+" else ""}${time.offsetMillis} ms" +
                " (round trip ${time.roundTripMillis} ms)"
            text.text = describe()
        }
        scope.launch {
            // Repeats until scope is cancelled. The first rebuild is immediate, then one follows
            // each second.
            while (isActive) {
                text.text = describe()
                delay(1_000L)
            }
        }
    }

    /** The clock check's result line. */
    @Volatile
    var ntp: String = ""

    private fun describe(): String {
        val now = Date()
        val local = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // elapsedRealtime counts from boot and includes sleep. For example, 3,725,000 ms gives
        // 3725 s, shown as 1h 2m 5s.
        val uptimeSec = SystemClock.elapsedRealtime() / 1000
        return "Local: ${local.format(now)}\nUTC: ${utc.format(now)}\nZone: ${TimeZone.getDefault().id}\n" +
            "Uptime: ${uptimeSec / 3600}h ${uptimeSec % 3600 / 60}m ${uptimeSec % 60}s\n$ntp"
    }
}
