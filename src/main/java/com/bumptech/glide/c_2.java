package com.bumptech.glide;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * SafeParcel writer statics (Play services' SafeParcelWriter, under the shrunk names the code
 * calls): each field is a header int (id | size << 16, or id | 0xFFFF0000 and the size in the next
 * int) followed by its payload; an object is field 0x4F45 around its fields.
 */
public final class c_2 {
    private c_2() {
    }

    /** writeHeader: a field header with a known size. */
    public static void K(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt((size << 16) | id);
        }
    }

    /** beginObjectHeader / beginVariableData: a header whose size is filled in by J; returns the payload start. */
    public static int I(int id, Parcel parcel) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** finishObjectHeader / finishVariableData: writes the size of the payload begun at start. */
    public static void J(int start, Parcel parcel) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** writeString; a null value writes no field. */
    public static void D(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = I(id, parcel);
            parcel.writeString(value);
            J(start, parcel);
        }
    }

    /** writeParcelable; a null value writes no field. */
    public static void C(Parcel parcel, int id, Parcelable value, int flags) {
        if (value != null) {
            int start = I(id, parcel);
            value.writeToParcel(parcel, flags);
            J(start, parcel);
        }
    }

    /** writeLongObject; a null value writes no field. */
    public static void B(Parcel parcel, int id, Long value) {
        if (value != null) {
            K(parcel, id, 8);
            parcel.writeLong(value);
        }
    }

    /** writeBundle; a null value writes no field. */
    public static void A(Parcel parcel, int id, Bundle value) {
        if (value != null) {
            int start = I(id, parcel);
            parcel.writeBundle(value);
            J(start, parcel);
        }
    }
}
