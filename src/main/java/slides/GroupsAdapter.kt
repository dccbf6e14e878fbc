/*
 * Shows device groups as text rows followed by one extra row. submit replaces the list and redraws
 * everything, while the selectedPosition setter redraws only the rows it touches. Click callbacks
 * are read when a row is clicked, so they can be set or changed after binding.
 */
package slides

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import player.DeviceGroup

/**
 * The presentation groups list: one row per group and a last "Refresh" row. A click on a group
 * calls [onItemClick] with the group and its position; the refresh row calls [onRefreshClick].
 * The row at [selectedPosition] is highlighted.
 */
class GroupsAdapter : RecyclerView.Adapter<GroupsAdapter.RowHolder>() {
    var onItemClick: ((DeviceGroup, Int) -> Any?)? = null
    var onRefreshClick: (() -> Any?)? = null
    var selectedPosition: Int = 0
        set(value) {
            // Both the old and the new row are rebound so the highlight moves, e.g. 2 to 0 redraws
            // rows 2 and 0; setting the same value rebinds that row twice, and submit does not
            // reset it.
            val old = field
            field = value
            notifyItemChanged(old)
            notifyItemChanged(value)
        }

    private var groups: List<DeviceGroup> = emptyList()

    class RowHolder(val text: TextView) : RecyclerView.ViewHolder(text)

    fun submit(items: List<DeviceGroup>) {
        groups = items
        notifyDataSetChanged()
    }

    /**
     * The extra row is the refresh row, so an empty list still shows one row, and 3 groups give
     * positions 0 to 2 plus the refresh row at 3.
     */
    override fun getItemCount(): Int = groups.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val text = TextView(parent.context)
        text.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        text.setPadding(24, 16, 24, 16)
        text.textSize = 18f
        text.isFocusable = true
        return RowHolder(text)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        if (position == groups.size) {
            holder.text.text = "Refresh"
            holder.text.setTextColor(Color.LTGRAY)
            holder.text.setOnClickListener { onRefreshClick?.invoke() }
            return
        }
        val group = groups[position]
        holder.text.text = group.name
        holder.text.setTextColor(if (position == selectedPosition) Color.YELLOW else Color.WHITE)
        // The group is fixed at bind time, but the position is read at click time and can be
        // RecyclerView.NO_POSITION while an update is pending.
        holder.text.setOnClickListener { onItemClick?.invoke(group, holder.bindingAdapterPosition) }
    }
}
