/*
 * Wraps media3's PlaybackException so PlayerListener can offer its own onPlayerError overload.
 */
package media;

import androidx.media3.common.PlaybackException;

/** A player error as PlayerListener hands it on: the media3 exception. */
public final class PlaybackError {
    public final PlaybackException exception;

    public PlaybackError(PlaybackException exception) {
        this.exception = exception;
    }
}
