package com.google.firebase;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.NanosecondsField;
import app.model.SecondsField;
import app.model.TimestampCreator;

/**
 * Stand-in for Firebase's Timestamp (firebase-common): seconds since the epoch plus nanoseconds,
 * under the shrunk members the code uses (y = seconds, z = nanoseconds, ctor (nanos, seconds)).
 * Its CREATOR is the app's TimestampCreator; it orders by seconds, then nanoseconds.
 */
public final class Timestamp implements Comparable<Timestamp>, Parcelable {
    public static final Parcelable.Creator<Timestamp> CREATOR = (Parcelable.Creator) new TimestampCreator();

    public final long y;
    public final int z;

    /**
     * Firebase's public constructor takes seconds first, as Timestamp(long seconds, int
     * nanoseconds).
     */
    public Timestamp(int nanoseconds, long seconds) {
        if (nanoseconds < 0 || nanoseconds >= 1_000_000_000) {
            throw new IllegalArgumentException("Timestamp nanoseconds out of range: " + nanoseconds);
        }
        if (seconds < -62_135_596_800L || seconds >= 253_402_300_800L) {
            throw new IllegalArgumentException("Timestamp seconds out of range: " + seconds);
        }
        this.y = seconds;
        this.z = nanoseconds;
    }

    @Override
    public int compareTo(Timestamp other) {
        int bySeconds = ((Long) SecondsField.SECONDS.get(this)).compareTo((Long) SecondsField.SECONDS.get(other));
        return bySeconds != 0 ? bySeconds
                : ((Integer) NanosecondsField.NANOSECONDS.get(this)).compareTo((Integer) NanosecondsField.NANOSECONDS.get(other));
    }

    @Override
    public boolean equals(Object other) {
        return other == this || (other instanceof Timestamp && compareTo((Timestamp) other) == 0);
    }

    @Override
    public int hashCode() {
        return (((int) y) * 37 * 37) + (((int) (y >> 32)) * 37) + z;
    }

    @Override
    public String toString() {
        return "Timestamp(seconds=" + y + ", nanoseconds=" + z + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Seconds as a long, then nanoseconds as an int: the order TimestampCreator reads. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(y);
        dest.writeInt(z);
    }
}
