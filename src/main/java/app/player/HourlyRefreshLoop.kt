/*
 * Loops while the scope is active, playing free playlist items at fixed points in each wall-clock
 * hour. Each pass rebuilds the plan from owner.state.playlist.freeItems and groups nearby play
 * times into FreePlanSlot entries. It then sleeps until the next slot and hands that slot's item
 * indexes to the fragment as planned positions.
 */
package app.player

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class HourlyRefreshLoop(private val owner: PlayContentFragment) {

    @Suppress("ReturnCount")
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive) {
            val intervalMs = TimeUnit.HOURS.toMillis(1)
            // Spread each item's plays evenly over the hour as (offset, item index) pairs
            val entries = owner.state.playlist.freeItems.mapIndexed { index, any ->
                val playlist = any

                val repeats = playlist.playsPerHour
                if (repeats > 0) {
                    // Offsets are evenly spaced: 4 plays per hour gives n = 900000 ms and offsets
                    // 0, 900000, 1800000 and 2700000, each paired with the item's index in
                    // freeItems.
                    val n = intervalMs / repeats
                    (0 until repeats).map { (n * it) to index }
                } else {
                    // Items with zero or negative plays per hour are left out.
                    emptyList()
                }
            }.flatten().sortedWith(compareBy({ it.first }, { it.second }))
            // Entries closer than 5 s to the start of the current group join that group
            val slotGroups = mutableListOf<FreePlanSlot>()
            if (entries.isNotEmpty()) {
                var lastEndMillis = entries.first().first
                var currentIndexes = mutableListOf<Int>()
                for (entry in entries) {
                    val atMillis = entry.first
                    val contentIndex = entry.second
                    // lastEndMillis holds the first offset of the current group, so offsets 0,
                    // 3000 and 9000 give one group at 0 holding the first two items and another at
                    // 9000 holding the third.
                    if (atMillis - lastEndMillis > 5000) {
                        slotGroups.add(FreePlanSlot(lastEndMillis, currentIndexes))
                        currentIndexes = mutableListOf()
                        lastEndMillis = atMillis
                    }
                    currentIndexes.add(contentIndex)
                }
                slotGroups.add(FreePlanSlot(lastEndMillis, currentIndexes))
            }
            val slots = slotGroups
            if (slots.isEmpty()) {
                // No item has any plays scheduled, so the playlist is checked again after 5 s.
                delay(5000)
                continue
            }
            val calendar = Calendar.getInstance().apply {
                timeInMillis = System.currentTimeMillis()
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }
            val hourBase = calendar.timeInMillis
            val elapsed = System.currentTimeMillis() - hourBase
            // A slot must lie more than 1 s ahead of the current position in the hour; at an
            // elapsed time of 1800500, an offset of 1800000 is passed over.
            val availableIndex = slots.indexOfFirst { it.offsetMillis - elapsed > 1000 }
            val targetSlot: FreePlanSlot
            val targetTime: Long
            if (availableIndex >= 0) {
                targetSlot = slots[availableIndex]
                targetTime = hourBase + targetSlot.offsetMillis
            } else {
                // Every slot in this hour has passed, so the first slot of the next hour is used.
                targetSlot = slots.first()
                targetTime = hourBase + TimeUnit.HOURS.toMillis(1) + targetSlot.offsetMillis
            }
            val waitMs = targetTime - System.currentTimeMillis()
            if (waitMs > 0) {
                delay(waitMs)
            }
            // Planned positions are replaced only when awaitDownloadGate returns true; otherwise
            // this slot is skipped.
            if (owner.awaitDownloadGate()) {
                com.bumptech.glide.e_2.b(scope, "PLAYER")
                owner.plannedPositions.clear()
                owner.plannedPositions.addAll(targetSlot.contentIndexes)
                owner.applyNextPlannedPosition()
            } else {
                com.bumptech.glide.e_2.b(scope, "PLAYER")
            }
            delay(1000)
        }
    }
}
