/*
 * Rebuilds a Timestamp from a parcel, reading the seconds as a long and then the nanoseconds as an
 * int, so the writer must store them in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.firebase.Timestamp;

import runtime.Checks;

public final class TimestampCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel source) {
        Checks.checkParameter(source, "source");
        long seconds = source.readLong();
        int nanoseconds = source.readInt();
        // The constructor takes nanoseconds before seconds, the reverse of the read order.
        return new Timestamp(nanoseconds, seconds);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new Timestamp[size];
    }
}
