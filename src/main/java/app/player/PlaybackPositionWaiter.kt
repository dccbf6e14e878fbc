/*
 * Waits until a tracked playback position reaches a target position.
 */
package app.player

import kotlinx.coroutines.delay

/**
 * Sleeps until about 10 ms before [targetPosition], then polls every millisecond
 * until the tracked position has reached it.
 */
suspend fun myTracerListener(targetPosition: Long, tracker: PositionTracker) {
    // Target 5000 at position 4000 sleeps 990 ms; a position already past the target skips the
    // sleep, and the loop exits at once.
    val waitTime = targetPosition - tracker.positionProvider.get() - 10L

    if (waitTime > 0) delay(waitTime)

    while (true) {
        val currentPosition = tracker.positionProvider.get()
        val untilPreviewPoint = targetPosition - currentPosition

        if (untilPreviewPoint <= 0L) break

        delay(1L)
    }
}
