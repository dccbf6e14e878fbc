package debug

import android.app.AlertDialog
import android.os.SystemClock
import android.widget.TextView
import app.wizard.WizardDismissListener
import com.pelmenix.common.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Debug menu "Show time (clock check)": the device's clock (local and UTC), its time zone and the
 * uptime, updated every second while shown (in scope, cancelled on dismiss).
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
        scope.launch {
            while (isActive) {
                text.text = describe()
                delay(1_000L)
            }
        }
    }

    private fun describe(): String {
        val now = Date()
        val local = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        val uptimeSec = SystemClock.elapsedRealtime() / 1000
        return "Local: ${local.format(now)}\nUTC: ${utc.format(now)}\nZone: ${TimeZone.getDefault().id}\n" +
            "Uptime: ${uptimeSec / 3600}h ${uptimeSec % 3600 / 60}m ${uptimeSec % 60}s"
    }
}
