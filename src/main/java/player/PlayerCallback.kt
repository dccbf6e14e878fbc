/*
 * Routes a player screen's error messages to the play-content fragment's showError, both through
 * the lambda given to ErrorSink and after ErrorSink's own onError.
 */
package player

import app.player.ErrorSink
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment

/** Error sink of a player screen: kind 2 shows a web page's error message on the play-content screen. */
class PlayerCallback(private val fragment: PlayContentFragment, private val kind: Int) :
    ErrorSink<String>({ message -> fragment.showError(message) }) {
    override fun onError(message: String) {
        super.onError(message)
        fragment.showError(message)
    }
}
