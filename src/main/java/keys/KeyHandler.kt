/*
 * Matches key presses against a fixed code sequence. handle keeps a sliding window of the latest
 * presses, runs dispatch once the window equals keys, and then starts over.
 */
package keys

import android.os.SystemClock
import android.view.KeyEvent

/**
 * Watches key presses for a secret sequence (keys, pressed within WINDOW_MS of each other); when the
 * last presses match it, dispatch runs and the completing press is consumed. Other presses pass.
 */
class KeyHandler(val keys: List<Int>, val dispatch: () -> Any?) {
    private val recent = ArrayDeque<Int>()
    private var lastPressAt = 0L

    /** Call with ACTION_DOWN events; true when the event completed the sequence. */
    fun handle(event: KeyEvent): Boolean {
        // An empty keys list would equal the empty window and fire on every press. Auto-repeats of
        // a held key do not count as separate presses.
        if (keys.isEmpty() || event.repeatCount > 0) return false
        val now = SystemClock.uptimeMillis()
        // Only the gap to the previous press is checked, so presses at 0, 1500 and 3000 ms still
        // match.
        if (now - lastPressAt > WINDOW_MS) recent.clear()
        lastPressAt = now
        recent.addLast(event.keyCode)
        // Keeps only the last keys.size presses, so MENU, BACK, MENU, MENU, MENU ends as three
        // MENUs and matches.
        while (recent.size > keys.size) recent.removeFirst()
        if (recent.size == keys.size && recent.toList() == keys) {
            // Cleared so that a fourth MENU starts a new sequence instead of firing again.
            recent.clear()
            dispatch()
            return true
        }
        return false
    }

    companion object {
        /** MENU three times in a row. */
        @JvmField
        val DEFAULT_LIST: List<Int> = listOf(KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU, KeyEvent.KEYCODE_MENU)

        const val WINDOW_MS = 2_000L
    }
}
