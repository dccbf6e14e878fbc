package com.google.android.gms.internal.pal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PAL signals response parcel (Play services): the signals message, kept as
 * bytes (A) until it is parsed into z.
 */
public final class zzhk {
    public static final Parcelable.Creator<zzhk> CREATOR = new Parcelable.Creator<zzhk>() {
        @Override
        public zzhk createFromParcel(Parcel source) {
            int version = source.readInt();
            return new zzhk(version, source.createByteArray());
        }

        @Override
        public zzhk[] newArray(int size) {
            return new zzhk[size];
        }
    };

    public final int version;
    public PalSignals z;
    public byte[] A;

    public zzhk(int version, byte[] bytes) {
        this.version = version;
        this.A = bytes;
    }

    /** The signals message, parsed from the stored bytes on first use. */
    public PalSignals zzb() {
        if (z == null) {
            try {
                z = PalSignals.parseFrom(A, ExtensionRegistryLite.getEmptyRegistry());
                A = null;
            } catch (InvalidProtocolBufferException | NullPointerException e) {
                throw new IllegalStateException(e);
            }
        }
        return z;
    }
}
