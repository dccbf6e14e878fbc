/*
 * Keeps a schedule and one slot array per group; updateState gives each known item its slot.
 * notifyChanged then runs every registered listener in insertion order. Both fields must be set
 * before updateState, which visits as many groups as slots has arrays.
 */
package app.ads;

import app.media.Schedule;
import app.media.ScheduleGroup;

import java.util.ArrayList;
import java.util.List;

/** media3 AdsMediaSource: the current schedule and one slot array per group. */
public final class ScheduleLoader {
    public Schedule schedule;
    public Slot[][] slots;
    public final List<Runnable> listeners = new ArrayList<>();

    /** Gives each known item of each group its slot. */
    public void updateState() {
        for (int g = 0; g < slots.length; g++) {
            ScheduleGroup group = schedule.group(g);
            // Arrays only grow and keep their slots, so a group that now has fewer items keeps its
            // extra slots.
            if (slots[g].length < group.size) {
                Slot[] grown = new Slot[group.size];
                System.arraycopy(slots[g], 0, grown, 0, slots[g].length);
                slots[g] = grown;
            }
            for (int i = 0; i < group.size; i++) {
                // Filled slots are never replaced. For example, items [a, null, c] fill slots 0
                // and 2, and a later pass fills index 1 once that item appears.
                if (slots[g][i] == null && group.items[i] != null) {
                    slots[g][i] = new Slot(group.items[i]);
                }
            }
        }
    }

    public void notifyChanged() {
        for (Runnable listener : listeners) {
            listener.run();
        }
    }
}
