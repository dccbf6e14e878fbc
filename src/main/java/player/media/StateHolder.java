/*
 * Lets the playback thread push an integer state into a component.
 */
package player.media;

/** A player component whose state the playback thread sets (e.g. 2 = buffering). */
public interface StateHolder {
    void setState(int state);
}
