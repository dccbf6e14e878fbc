/*
 * Holds plain list snapshots and lets DiffUtil compare two of them. DiffResult reads items by
 * position and treats equal items as both the same item and the same content, so an altered item
 * shows as a removal plus an insertion, never as a change.
 */
package pagedlist

import androidx.recyclerview.widget.DiffUtil

/** A page of the log list shown on screen. */
class PagingSnapshot(val lines: List<String>)

/** A list's items; [count] is its size. */
class ContainerInfo(val items: List<Any?>) {
    val count: Int get() = items.size
}

/** A list item being observed. */
class LifecycleObserverItem(val value: Any?)

/** The old ([container]) and new ([bounds]) contents of an observed list. */
class LifecycleObserverHolder(val container: ContainerInfo, val bounds: ContainerInfo)

/** DiffUtil callback between two lists: items are the same when equal. */
class DiffResult(
    private val oldInfo: ContainerInfo,
    private val newInfo: ContainerInfo,
    private val oldCount: Int,
    private val newCount: Int
) : DiffUtil.Callback() {
    /**
     * Sizes come from the counts given, not from the lists, so each count must not exceed its
     * list's count, or the lookups below go out of bounds.
     */
    override fun getOldListSize() = oldCount
    override fun getNewListSize() = newCount
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldInfo.items[oldItemPosition] == newInfo.items[newItemPosition]
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        areItemsTheSame(oldItemPosition, newItemPosition)
}

/** A computed list difference and whether any old item moved or went. */
class ScreenDiff(val diff: Any, val hasChanges: Boolean)
