/*
 * Builds parcels by hand with SafeParcelWriter and reads them back through each type's CREATOR.
 * Each object is an object header, then id-tagged fields, then a size that finishObjectHeader
 * patches in. The tests show that creators match fields by id rather than by position, skip
 * unknown ids and fill defaults for absent fields. They also show that creators descend into
 * nested objects, each written as a field header wrapping an object header. Finally, they show
 * that an ActivityRecognitionResult missing its activities or its times is refused.
 */
package com.pelmenix.launcher.gms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Parcels in the SafeParcel layout read back through the app's LocationParcelCreator,
 * material internal SharedParcelCreator and FieldCreator, each reached through its type's CREATOR.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationAndFieldCreatorsTest {
    /**
     * The header declares 4 bytes to match the one int written after it. A wrong size would leave
     * the reader misaligned for every later field.
     */
    private static void intField(Parcel parcel, int id, int value) {
        SafeParcelWriter.writeHeader(parcel, id, 4);
        parcel.writeInt(value);
    }

    /**
     * The same for an 8-byte long.
     */
    private static void longField(Parcel parcel, int id, long value) {
        SafeParcelWriter.writeHeader(parcel, id, 8);
        parcel.writeLong(value);
    }

    private static Parcel rewound(Parcel parcel) {
        parcel.setDataPosition(0);
        return parcel;
    }

    @Test
    public void locationRequestKeepsDefaultsAndTheConstructorOrder() {
        Parcel parcel = Parcel.obtain();
        // start is the position just after the object's size slot. finishObjectHeader writes the
        // byte count from start to the current end into that slot.
        int start = SafeParcelWriter.beginObjectHeader(20293, parcel);
        longField(parcel, 8, 800L);
        // Id 99 is unknown to LocationRequest, so the creator must skip its length-prefixed body
        // for field 5 after it still to be found.
        SafeParcelWriter.writeString(parcel, 99, "unknown, skipped");
        longField(parcel, 5, 500L);
        intField(parcel, 1, 100);
        SafeParcelWriter.finishObjectHeader(start, parcel);
        LocationRequest request = LocationRequest.CREATOR.createFromParcel(rewound(parcel));
        // The fields were written in the order 8, 5, 1, yet field 1 lands in y, field 8 in B and
        // field 5 in C. The fields z, A, D, E, H, L and M were never written, so they keep the
        // creator's defaults.
        assertEquals(100, request.y);
        assertEquals(3600000L, request.z);
        assertEquals(600000L, request.A);
        assertEquals(800L, request.B);
        assertEquals(500L, request.C);
        assertEquals(Long.MAX_VALUE, request.D);
        assertEquals(Integer.MAX_VALUE, request.E);
        assertEquals(-1L, request.H);
        assertEquals(0, request.L.size());
        assertNull(request.M);

        Parcel empty = Parcel.obtain();
        SafeParcelWriter.finishObjectHeader(SafeParcelWriter.beginObjectHeader(20293, empty), empty);
        // A LocationResult parcel with no fields yields a y that is the shared LocationResult.z
        // instance itself, not an equal copy.
        assertSame(LocationResult.z, LocationResult.CREATOR.createFromParcel(rewound(empty)).y);
    }

    @Test
    public void activityResultNeedsActivitiesAndTimes() {
        Parcel parcel = Parcel.obtain();
        int start = SafeParcelWriter.beginObjectHeader(20293, parcel);
        // The activity list is field 1. Its field header's size is patched only after the element
        // has been written.
        int list = SafeParcelWriter.beginObjectHeader(1, parcel);
        // Two ints, each 1, come before the single element's object; this is the layout the
        // creator's list reader accepts.
        parcel.writeInt(1);
        parcel.writeInt(1);
        int activity = SafeParcelWriter.beginObjectHeader(20293, parcel);
        // The activity's fields are also written out of order: field 2 goes to z (80) and field 1
        // to y (3).
        intField(parcel, 2, 80);
        intField(parcel, 1, 3);
        SafeParcelWriter.finishObjectHeader(activity, parcel);
        SafeParcelWriter.finishObjectHeader(list, parcel);
        // timesAt marks where the time fields begin, so the object can later be cut off at that
        // point.
        int timesAt = parcel.dataPosition();
        // Field 3 goes to A and field 2 to z, again written in reverse order.
        longField(parcel, 3, 2000L);
        longField(parcel, 2, 1000L);
        SafeParcelWriter.finishObjectHeader(start, parcel);
        ActivityRecognitionResult result = ActivityRecognitionResult.CREATOR.createFromParcel(rewound(parcel));
        DetectedActivity still = (DetectedActivity) result.y.get(0);
        assertEquals(3, still.y);
        assertEquals(80, still.z);
        assertEquals(1000L, result.z);
        assertEquals(2000L, result.A);

        // Without the times (the object ends after the activities) the result is refused.
        parcel.setDataPosition(start - 4);
        // start - 4 is the object's size slot. Declaring timesAt - start there makes the object
        // end right after the list, and setDataSize then drops the bytes of the time fields.
        parcel.writeInt(timesAt - start);
        parcel.setDataSize(timesAt);
        expectRefused(rewound(parcel), "Must set times");

        Parcel none = Parcel.obtain();
        int noneStart = SafeParcelWriter.beginObjectHeader(20293, none);
        longField(none, 2, 1000L);
        longField(none, 3, 2000L);
        SafeParcelWriter.finishObjectHeader(noneStart, none);
        // Here the times are present but the list is absent, so the activity check fails with its
        // own message.
        expectRefused(rewound(none), "Must have at least 1 detected activity");
    }

    private static void expectRefused(Parcel parcel, String message) {
        try {
            ActivityRecognitionResult.CREATOR.createFromParcel(parcel);
            // fail throws an AssertionError, which the catch below does not take, so a creator
            // that accepts the parcel makes the test fail.
            fail(message);
        } catch (IllegalArgumentException expected) {
            // The message is compared exactly, which tells the two refusal cases apart.
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void fieldMapEntryReadsItsFieldAndConverterThroughEachCreator() {
        Parcel parcel = Parcel.obtain();
        // The top-level zam holds a string in field 2, a nested Field in field 3 and an int in
        // field 1.
        int start = SafeParcelWriter.beginObjectHeader(20293, parcel);
        SafeParcelWriter.writeString(parcel, 2, "count");
        // Each nested object is opened twice. First comes a field header with its id in the
        // parent: 3 for the Field, 9 for the converter and 2 for the map. Then comes an object
        // header for its own fields, and the headers are closed in reverse order.
        int fieldAt = SafeParcelWriter.beginObjectHeader(3, parcel);
        int field = SafeParcelWriter.beginObjectHeader(20293, parcel);
        int converterAt = SafeParcelWriter.beginObjectHeader(9, parcel);
        int converter = SafeParcelWriter.beginObjectHeader(20293, parcel);
        int mapAt = SafeParcelWriter.beginObjectHeader(2, parcel);
        int map = SafeParcelWriter.beginObjectHeader(20293, parcel);
        // Field 2 of the map is the entry list, written with the same two leading 1s as the
        // activity list.
        int entries = SafeParcelWriter.beginObjectHeader(2, parcel);
        parcel.writeInt(1);
        parcel.writeInt(1);
        int entry = SafeParcelWriter.beginObjectHeader(20293, parcel);
        // The entry's fields map as follows: 3 goes to z (7), 2 to A ("on") and 1 to y (1).
        intField(parcel, 3, 7);
        SafeParcelWriter.writeString(parcel, 2, "on");
        intField(parcel, 1, 1);
        SafeParcelWriter.finishObjectHeader(entry, parcel);
        SafeParcelWriter.finishObjectHeader(entries, parcel);
        SafeParcelWriter.finishObjectHeader(map, parcel);
        SafeParcelWriter.finishObjectHeader(mapAt, parcel);
        SafeParcelWriter.finishObjectHeader(converter, parcel);
        SafeParcelWriter.finishObjectHeader(converterAt, parcel);
        intField(parcel, 7, 5);
        SafeParcelWriter.writeString(parcel, 6, "count_out");
        // An unknown id inside the nested Field is skipped without disturbing field 1, which comes
        // after it.
        SafeParcelWriter.writeString(parcel, 42, "unknown, skipped");
        intField(parcel, 1, 1);
        SafeParcelWriter.finishObjectHeader(field, parcel);
        SafeParcelWriter.finishObjectHeader(fieldAt, parcel);
        intField(parcel, 1, 1);
        SafeParcelWriter.finishObjectHeader(start, parcel);

        zam read = zam.CREATOR.createFromParcel(rewound(parcel));
        assertEquals("count", read.z);
        FastJsonResponse.Field described = read.A;
        assertEquals("count_out", described.outputFieldName);
        assertEquals(5, described.safeParcelableFieldId);
        // concreteTypeName was never written, so it stays null.
        assertNull(described.concreteTypeName);
        zac item = (zac) described.converter.z.z.get(0);
        assertEquals(1, item.y);
        assertEquals(7, item.z);
        assertEquals("on", item.A);
        // The position ends equal to the data size. So every nested size was honoured, and the
        // reader stopped neither short of the end nor past it.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
    }
}
