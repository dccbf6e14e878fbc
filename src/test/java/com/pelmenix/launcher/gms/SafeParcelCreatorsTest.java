/*
 * Reads SafeParcel-layout parcels through several types' CREATORs. It covers a round trip of a
 * zzbg event carrying a nested zzbe bundle, a hand-written zzpl with its fields in reverse order
 * plus an unknown id, and two malformed layouts that must raise z0_2.ParseException. Every parcel
 * is rewound before it is read.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import androidx.room.z0_2;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Parcels in the SafeParcel layout read back through the app's creators (each type's CREATOR). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SafeParcelCreatorsTest {
    private static Parcel rewound(Parcel parcel) {
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void eventWithNestedParamsRoundTrips() {
        Bundle params = new Bundle();
        params.putString("screen", "lobby");
        // The constructor takes the name, the params, the origin and the time, which read back as
        // y, z, A and B.
        zzbg event = new zzbg("screen_view", new zzbe(params), "app", 1234L);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        zzbg read = zzbg.CREATOR.createFromParcel(rewound(parcel));
        assertEquals("screen_view", read.y);
        // The params come back as a zzbe whose y is the Bundle.
        assertEquals("lobby", read.z.y.getString("screen"));
        assertEquals("app", read.A);
        assertEquals(1234L, read.B);
        // Reading ends exactly at the end of the data, so the nested zzbe's declared size matched
        // what was read.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }

    @Test
    public void fieldsOutOfOrderAndUnknownFieldsAreRead() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(20293, parcel);
        SafeParcelWriter.writeString(parcel, 7, "origin");
        // Field 8 is a double, declared as 8 bytes.
        SafeParcelWriter.writeHeader(parcel, 8, 8);
        parcel.writeDouble(2.5);
        // Unknown id 99, placed between known fields, is skipped by its length.
        SafeParcelWriter.writeString(parcel, 99, "unknown, skipped");
        SafeParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(77L);
        SafeParcelWriter.writeString(parcel, 2, "name");
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(2);
        SafeParcelWriter.finishObjectHeader(start, parcel);
        zzpl read = zzpl.CREATOR.createFromParcel(rewound(parcel));
        assertEquals(2, read.y);
        assertEquals("name", read.z);
        assertEquals(77L, read.A);
        // B has no field in this parcel, so it stays null.
        assertNull(read.B);
        assertEquals("origin", read.D);
        assertEquals(2.5, read.E, 0.0);

        // The writer's own output reads back the same.
        Parcel again = Parcel.obtain();
        // The writer puts fields in its own order. Reading that output back checks that the writer
        // and the creator agree.
        read.writeToParcel(again, 0);
        zzpl copy = zzpl.CREATOR.createFromParcel(rewound(again));
        assertEquals("name", copy.z);
        assertEquals(2.5, copy.E, 0.0);
    }

    @Test
    public void badLayoutsAreRejected() {
        Parcel noHeader = Parcel.obtain();
        // A plain int sits where the object header belongs, so reading fails at the very first
        // value.
        noHeader.writeInt(7);
        noHeader.writeInt(0);
        try {
            RemoteMessage.CREATOR.createFromParcel(rewound(noHeader));
            fail("an object must start with its header");
        } catch (z0_2.ParseException expected) {
        }

        // An object whose declared size ends inside its last field is overread.
        Parcel overread = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(20293, overread);
        SafeParcelWriter.writeHeader(overread, 1, 4);
        overread.writeInt(5);
        SafeParcelWriter.finishObjectHeader(start, overread);
        // The object's content is 8 bytes: a 4-byte field header plus the int. start - 4 is the
        // size slot, and declaring 6 puts the object's end 2 bytes into the int, so reading the
        // int runs past it.
        overread.setDataPosition(start - 4);
        overread.writeInt(6);
        try {
            zzpl.CREATOR.createFromParcel(rewound(overread));
            fail("a field running past the object's end must be reported");
        } catch (z0_2.ParseException expected) {
        }
    }
}
