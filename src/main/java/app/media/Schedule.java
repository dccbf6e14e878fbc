/*
 * Keeps the groups array as given, together with its length and the skip count. ensureReady checks
 * the order once, and group indexes the array directly, so an index at or past groupCount throws.
 */
package app.media;

/** The groups of a schedule (media3 AdPlaybackState); groups before skippedCount are removed. */
public final class Schedule {
    public final int groupCount;
    public final int skippedCount;
    private final ScheduleGroup[] groups;

    public Schedule(int skippedCount, ScheduleGroup... groups) {
        this.skippedCount = skippedCount;
        this.groups = groups;
        this.groupCount = groups.length;
    }

    /** Checks the groups are in time order before the schedule is used. */
    public void ensureReady() {
        for (int i = 1; i < groups.length; i++) {
            // Each group is compared with the one before it, and equal times pass: times 0, 0, 30
            // are accepted, while 30 then 10 throws naming index 1.
            if (groups[i].time < groups[i - 1].time) {
                throw new IllegalStateException("Groups out of time order at " + i);
            }
        }
    }

    public ScheduleGroup group(int index) {
        return groups[index];
    }
}
