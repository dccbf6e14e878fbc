/*
 * Immutable value pairing a title with a duration; equality, hashing and text form all use both.
 */
package app.download;

import runtime.Checks;

import strings.StringBuilders;

public final class MediaItemTag {
    public final long duration;
    public final String title;

    public MediaItemTag(String title, long duration) {
        Checks.requireParameter(title, "title");
        this.duration = duration;
        this.title = title;
    }

    /**
     * Builds a new tag with the given tag's title and a different duration, leaving the original
     * unchanged.
     */
    public static MediaItemTag withDuration(MediaItemTag mediaItemTag, long duration) {
        String title = mediaItemTag.title;
        Checks.requireParameter(title, "title");
        return new MediaItemTag(title, duration);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaItemTag)) {
            return false;
        }
        MediaItemTag mediaItemTag = (MediaItemTag) obj;
        if (this.duration != mediaItemTag.duration) {
            return false;
        }
        return Checks.areEqual(this.title, mediaItemTag.title);
    }

    @Override
    public final int hashCode() {
        long duration = this.duration;
        // Folds the long into an int by XOR of its halves; for example, title "a" (hash 97) with
        // duration 5 gives 97 + 5 × 31 = 252.
        return this.title.hashCode() + ((int) (duration ^ (duration >>> 32))) * 31;
    }

    @Override
    public final String toString() {
        return StringBuilders.finish(new StringBuilder("MediaItemTag(duration=").append(this.duration).append(", title="), this.title, ')');
    }
}
