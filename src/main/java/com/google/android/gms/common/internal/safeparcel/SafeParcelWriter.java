/*
 * Writes SafeParcel fields into a Parcel so a reader can find each field by id. Fixed-size values
 * get a header carrying their size up front, while strings, parcelables and bundles get a
 * placeholder size that is patched once the payload is written. Each variable-size writer pairs
 * beginObjectHeader with finishObjectHeader on the same parcel, with nothing moving the position
 * back in between. The nullable writers write neither header nor payload for null, so the reader
 * sees the field as absent and keeps its default.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * SafeParcel writer statics (Play services' SafeParcelWriter): each field is a header int
 * (id | size << 16, or id | 0xFFFF0000 and the size in the next int) followed by its payload; an
 * object is field 0x4F45 around its fields.
 */
public final class SafeParcelWriter {
    private SafeParcelWriter() {
    }

    /** A field header with a known size. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        // Sizes from 0xFFFF up take the long form, because a high half of 0xFFFF is the marker
        // that the size follows in its own int. Example: id 2 and size 8 give the single int
        // 0x00080002.
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** A header whose size is filled in by finishObjectHeader; returns the payload start. */
    public static int beginObjectHeader(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        // Placeholder size, overwritten by finishObjectHeader; the returned position lies just
        // after it, so start - 4 points at it.
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the payload begun at start. */
    public static void finishObjectHeader(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        // Example: start 100 and end 148 write 48 at 96, then return to 148 so later writes append
        // after the payload.
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** A null value writes no field. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginObjectHeader(id, parcel);
            parcel.writeString(value);
            finishObjectHeader(start, parcel);
        }
    }

    /** A null value writes no field. */
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = beginObjectHeader(id, parcel);
            value.writeToParcel(parcel, flags);
            finishObjectHeader(start, parcel);
        }
    }

    /** A null value writes no field. */
    public static void writeLongObject(Parcel parcel, int id, Long value) {
        if (value != null) {
            // 8 is below 0xFFFF, so this is the one-int form (8 << 16) | id, 0x00080003 for id 3,
            // followed by the eight bytes of the long.
            writeHeader(parcel, id, 8);
            parcel.writeLong(value);
        }
    }

    /** A null value writes no field. */
    public static void writeBundle(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = beginObjectHeader(id, parcel);
            parcel.writeBundle(value);
            finishObjectHeader(start, parcel);
        }
    }
}
