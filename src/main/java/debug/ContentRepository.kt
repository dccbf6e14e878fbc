/*
 * Builds a text report off the main thread and shows it in a dialog once it is ready. The
 * diagnostics task is handed this object, whose scope, context, payload parser and token writer
 * are public fields. The parser is resolved from Koin and the writer is taken from the activity's
 * session, each only on first use.
 */
package debug

import android.app.AlertDialog
import android.content.Context
import android.widget.TextView
import app.coroutine.DiagnosticsTask
import app.secure.token.TokenWriter
import app.wizard.WizardDismissListener
import com.pelmenix.common.presentation.MainActivity
import dto.DownloadItem
import json.PayloadParser
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * Debug menu "Device info (group IDs)" (also the settings menu's device info): the diagnostics
 * report (DiagnosticsTask 3: app, device, registration, the cached payload's group and content ids),
 * built in scope (cancelled on dismiss).
 */
class ContentRepository(val activity: MainActivity) {
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    @JvmField
    val context: Context = activity

    @JvmField
    val payloadParser: Lazy<PayloadParser> = KoinJavaComponent.inject(PayloadParser::class.java)

    @JvmField
    val tokenWriter: Lazy<TokenWriter> = lazy { activity.session }

    /** The report's text. */
    suspend fun report(): String {
        // The task runs on the IO dispatcher, and its result is cast to String, so it must return
        // one.
        @Suppress("UNCHECKED_CAST")
        val task = DiagnosticsTask(this, null, 3) as suspend CoroutineScope.() -> Any?
        return withContext(Dispatchers.IO, task) as String
    }

    fun show() {
        val text = TextView(activity).apply { setPadding(48, 24, 48, 24); textSize = 14f }
        AlertDialog.Builder(activity)
            .setTitle("Device info")
            .setView(text)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener(WizardDismissListener(this, 1))
            .show()
        // The dialog opens empty, and its text is set on the main thread when the report arrives.
        scope.launch { text.text = report() }
    }

    companion object {
        /** A report section: its title, then one "id  name" line per content item. */
        @JvmStatic
        fun appendContentIds(sb: StringBuilder, title: String, items: List<*>) {
            // Each item must be a DownloadItem, and an empty name falls back to the url. For
            // example, title "Groups" with one item of id 7, an empty name and url a.mp4 appends a
            // "=== Groups ===" line, then "7  a.mp4". An empty list gives a single placeholder
            // line under the title.
            sb.append("\n=== ").append(title).append(" ===\n")
            if (items.isEmpty()) sb.append("\u2014\n")
            for (item in items) {
                val content = item as DownloadItem
                sb.append(content.id).append("  ").append(content.name.ifEmpty { content.url }).append('\n')
            }
        }
    }
}
