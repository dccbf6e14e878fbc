/*
 * Builds the panel's views once and fills them on demand. Set counts and then call onCountsChanged
 * to redraw the header; buildBody turns entries into text for the caller to place, and footer is
 * never filled here.
 */
package stats

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView
import com.pelmenix.common.utils.logging.LogEntryEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The log statistics panel: entries per category (counts, shown in the header), the latest entries
 * (body) and a footer with the row and entry totals; ViewBinderAction kind 5 fills it.
 */
class StatsPanel(context: Context) {
    var counts: Map<String, Int> = emptyMap()
    val header = TextView(context)
    val body = TextView(context)
    val footer = TextView(context)
    val view = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        addView(header)
        addView(body)
        addView(footer)
    }

    fun onCountsChanged() {
        // Highest count first, with ties in the map's order, e.g. {net=3, ui=5} gives "ui: 5  net:
        // 3".
        header.text = counts.entries.sortedByDescending { it.value }.joinToString("  ") { "${it.key}: ${it.value}" }
    }

    /** One line per entry: time, level, category, tag and message. */
    fun buildBody(items: List<Any?>): CharSequence {
        // A new formatter is made per call, since SimpleDateFormat is not thread-safe, and it uses
        // the default time zone. Items that are not LogEntryEntity, null included, are dropped.
        val time = SimpleDateFormat("HH:mm:ss", Locale.US)
        return items.filterIsInstance<LogEntryEntity>().joinToString("\n") {
            "${time.format(Date(it.timestampMillis))} ${it.level} ${it.category} ${it.tag}: ${it.message}"
        }
    }
}
