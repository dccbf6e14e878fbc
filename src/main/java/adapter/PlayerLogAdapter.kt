/*
 * Keeps log lines in insertion order and shows each one in a plain TextView with white text, built
 * in code without inflating a layout.
 */
package adapter

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** The play-content screen's log list: one line per message, newest last. */
class PlayerLogAdapter : RecyclerView.Adapter<PlayerLogAdapter.LineHolder>() {
    private val lines = ArrayList<String>()

    class LineHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun add(line: String) {
        lines.add(line)
        // The new line's index is size minus one, so only that row is inserted and bound instead
        // of the whole list being redrawn.
        notifyItemInserted(lines.size - 1)
    }

    override fun getItemCount(): Int = lines.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LineHolder {
        val text = TextView(parent.context)
        text.setTextColor(Color.WHITE)
        return LineHolder(text)
    }

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        holder.text.text = lines[position]
    }
}
