/*
 * Holds a time offset in milliseconds and a list of content indexes. Equality, hashing and text
 * form are all built from just these two fields.
 */
package app.player;

import java.util.List;

public final class FreePlanSlot {
    public final long offsetMillis;
    public final List<Integer> contentIndexes;

    public FreePlanSlot(long offsetMillis, List<Integer> contentIndexes) {
        this.offsetMillis = offsetMillis;
        // The list is stored by reference, so if the caller later changes it, this slot's equality
        // and hash change too. A null list makes equals and hashCode throw.
        this.contentIndexes = contentIndexes;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FreePlanSlot)) {
            return false;
        }
        FreePlanSlot freePlanSlot = (FreePlanSlot) obj;
        return this.offsetMillis == freePlanSlot.offsetMillis && this.contentIndexes.equals(freePlanSlot.contentIndexes);
    }

    @Override
    public final int hashCode() {
        long offset = this.offsetMillis;
        // The long is folded into an int by XORing its high and low halves, multiplied by 31, then
        // added to the list hash. For example, offset 5000 with an empty list (hash 1) gives
        // 5000*31+1 = 155001.
        return this.contentIndexes.hashCode() + (((int) (offset ^ (offset >>> 32))) * 31);
    }

    @Override
    public final String toString() {
        return "FreePlanSlot(offsetMillis=" + this.offsetMillis + ", contentIndexes=" + this.contentIndexes + ")";
    }
}
