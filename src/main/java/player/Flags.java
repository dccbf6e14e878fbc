/*
 * Copies a media3 FlagSet into a SparseBooleanArray whose keys are the flags, each mapped to true,
 * so flagAt reads flags by position from the array's keys.
 */
package player;

import android.util.SparseBooleanArray;

import androidx.media3.common.FlagSet;

/** A set of event flags (media3's FlagSet) with its flags open as a SparseBooleanArray. */
public final class Flags {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public Flags(FlagSet flagSet) {
        for (int i = 0; i < flagSet.size(); i++) {
            flags.append(flagSet.get(i), true);
        }
    }

    /** The flag at the given index (0 to size - 1), in ascending order. */
    public int flagAt(int index) {
        return flags.keyAt(index);
    }
}
