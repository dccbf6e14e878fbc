/*
 * Wraps one scheduled item; ScheduleLoader creates one for each non-null item.
 */
package app.ads;

import app.media.ScheduleItem;

/** The source slot of one scheduled item (AdsMediaSource's AdMediaSourceHolder). */
public final class Slot {
    public final ScheduleItem item;

    public Slot(ScheduleItem item) {
        this.item = item;
    }
}
