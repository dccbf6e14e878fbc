/*
 * Stores the varargs array as its items and fixes size to that array's length, so a call with no
 * items gives size 0.
 */
package app.media;

/** A group of items at one time (media3 AdPlaybackState.AdGroup): time in us, size, items (null = unknown yet). */
public final class ScheduleGroup {
    public final long time;
    public final int size;
    public final ScheduleItem[] items;

    public ScheduleGroup(long time, ScheduleItem... items) {
        this.time = time;
        this.size = items.length;
        this.items = items;
    }
}
