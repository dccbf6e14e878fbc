package debug

import android.app.AlertDialog
import app.logscreen.LogViewer
import app.wizard.WizardDismissListener
import com.pelmenix.common.presentation.MainActivity
import coroutines.CancellableTask
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Debug menu "Logs": the log viewer in a dialog, refreshed every few seconds while shown (job,
 * cancelled on dismiss). Opened from the debug menu (debugMenu), the viewer offers to clear the logs
 * (MENU); otherwise it is locked.
 */
class LogsDialog(val activity: MainActivity, val debugMenu: Boolean) {
    @JvmField
    var job: CancellableTask? = null

    fun show() {
        val viewer = LogViewer(activity, !debugMenu)
        val view = viewer.build()
        AlertDialog.Builder(activity)
            .setTitle("Logs")
            .setView(view)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(WizardDismissListener(this, 2))
            .show()
        view.requestFocus()
        job = CancellableTask(MainScope().launch {
            while (isActive) {
                delay(REFRESH_MS)
                viewer.refresh()
            }
        })
    }

    companion object {
        const val REFRESH_MS = 5_000L
    }
}
