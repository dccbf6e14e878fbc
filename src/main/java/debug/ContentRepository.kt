package debug

import android.app.AlertDialog
import android.os.Build
import android.widget.TextView
import app.enums.AppConfig
import app.preferences.AppPreferences
import app.wizard.WizardDismissListener
import com.pelmenix.common.presentation.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Debug menu "Device info (group IDs)": the ids the backend knows the device by (androidId,
 * DEVICE_ID), whether it is registered, the app version and the device model; read in scope
 * (cancelled on dismiss).
 */
class ContentRepository(val activity: MainActivity) {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun show() {
        val text = TextView(activity).apply { setPadding(48, 24, 48, 24); textSize = 16f }
        AlertDialog.Builder(activity)
            .setTitle("Device info")
            .setView(text)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(WizardDismissListener(this, 1))
            .show()
        scope.launch {
            text.text = withContext(Dispatchers.IO) { describe() }
        }
    }

    private fun describe(): String {
        val prefs = AppPreferences.preferences
        val version = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName
        val registered = !activity.session.credentials.token.isNullOrEmpty()
        return "androidId: ${prefs?.getString("androidId", null) ?: "-"}\n" +
            "DEVICE_ID: ${prefs?.all?.get(AppConfig.DEVICE_ID.name) ?: "-"}\n" +
            "Registered: $registered\n" +
            "App: ${activity.packageName} $version\n" +
            "Device: ${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}"
    }
}
