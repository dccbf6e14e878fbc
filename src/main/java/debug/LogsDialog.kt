/*
 * Puts a stats panel above the log viewer in one dialog, then starts one coroutine that feeds the
 * panel from the log database and refreshes the viewer on a timer. The CancellableTask around that
 * coroutine is kept in job.
 */
package debug

import android.app.AlertDialog
import android.widget.LinearLayout
import app.logging.LogManager
import app.logscreen.LogViewer
import app.player.ViewBinderAction
import stats.StatsPanel
import kotlinx.coroutines.flow.combine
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
        val stats = StatsPanel(activity)
        val content = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(stats.view)
            addView(view)
        }
        AlertDialog.Builder(activity)
            .setTitle("Logs")
            .setView(content)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(WizardDismissListener(this, 2))
            .show()
        view.requestFocus()
        // MainScope() is new on every show, so each dialog owns its own root coroutine, and both
        // the stats collection and the refresh loop are children of it.
        job = CancellableTask(MainScope().launch {
            // The stats panel: entries per category, the latest entries and the totals (ViewBinderAction 5).
            LogManager.dao()?.let { dao ->
                launch {
                    // The collection gets its own child launch because collect runs until its
                    // flows end, and done inline it would hold up the refresh loop. combine emits
                    // a pair whenever either flow emits, once both have emitted at least once.
                    // With no DAO the panel gets no data.
                    combine(dao.observe(null, null, null, null, null, STATS_ROWS, 0), dao.categoryCountsFlow()) { rows, counts ->
                        rows to counts
                    }.collect(ViewBinderAction(stats, 5))
                }
            }
            while (isActive) {
                // The delay comes first, so the first refresh happens REFRESH_MS (5 s) after the
                // dialog opens.
                delay(REFRESH_MS)
                viewer.refresh()
            }
        })
    }

    companion object {
        const val REFRESH_MS = 5_000L
        const val STATS_ROWS = 3
    }
}
