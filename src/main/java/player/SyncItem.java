/*
 * Holds one playlist entry's source path, its play time in seconds and its media kind, all three
 * fixed when the item is built.
 */
package player;

import model.MediaType;

/** One item of a synchronised playlist: its file or URL, how long it plays (s) and its kind. */
public final class SyncItem {
    public final String path;
    public final long duration;
    public final MediaType mediaType;

    public SyncItem(String path, long duration, MediaType mediaType) {
        this.path = path;
        this.duration = duration;
        this.mediaType = mediaType;
    }
}
