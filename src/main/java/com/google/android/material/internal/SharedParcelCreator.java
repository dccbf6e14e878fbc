/*
 * Rebuilds one of thirty types from a Parcel, picking the type by an index fixed at construction,
 * and allocates matching arrays through newArray. Most indices read a header-tagged object: a loop
 * reads each header, routes it by its low 16 bits to a typed local, and after the loop passes
 * those locals to the type's constructor, whose argument order often differs from the field ids.
 * Several types contain one another, so a nested field is read by another type's creator, which
 * can lead back into a different index here. Indices 0 and 14 read bare values, and indices 4, 5,
 * 6, 12 and 13 hand the parcel to the type's own creator or parcel constructor.
 */
package com.google.android.material.internal;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.IntentSenderRequest;
import androidx.media3.exoplayer.offline.DownloadRequest;
import androidx.media3.exoplayer.scheduler.Requirements;
import androidx.room.z0_2;
import androidx.versionedparcelable.ParcelImpl;

import com.google.android.gms.appset.zza;
import com.google.android.gms.appset.zzc;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.server.converter.StringToIntConverter;
import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.converter.zac;
import com.google.android.gms.common.server.response.FastJsonResponse;
import com.google.android.gms.common.server.response.SafeParcelResponse;
import com.google.android.gms.common.server.response.zal;
import com.google.android.gms.common.server.response.zam;
import com.google.android.gms.common.server.response.zan;
import com.google.android.gms.common.stats.WakeLockEvent;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzeg;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzek;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.internal.location.zzh;
import com.google.android.gms.internal.location.zzj;
import com.google.android.gms.internal.location.zzl;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.material.badge.BadgeState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Parcelable creator shared by several types; {@link #type} selects which type is read and created.
 */
public final class SharedParcelCreator implements Parcelable.Creator {
    /**
     * Chooses which type this creator reads and builds. It is fixed at construction, and both
     * switches below must map each value to the same type. Any value outside 0 to 28, negative
     * ones included, falls to the LastLocationRequest branch in both.
     */
    public final int type;

    /**
     * Each instance serves one type for its whole life; reading another type takes another
     * instance built with that type's index.
     */
    public SharedParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Reads one object of the chosen type from the parcel's current position. The header-driven
     * cases read until end, so fields may come in any order, and a field that never appears keeps
     * its starting value, which is usually 0, false or null but not always: cases 16, 17, 18, 19,
     * 21, 22 and the default start some fields elsewhere. A header that writeString builds for id
     * 2 is 0xFFFF0002, and its char cast gives 2.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Every branch must consume exactly the bytes its writer produced, in the writer's order.
        // Otherwise the next object in the same parcel is read from the wrong offset.
        switch (this.type) {
            case 0: {
                // The count comes first, so both arrays can be sized before filling. readIntArray
                // requires the array length to equal the length stored in the parcel.
                int size = parcel.readInt();
                // size both sizes the two arrays and bounds the loop. With size 0 the result is
                // empty, yet each readIntArray call still consumes a stored length, which must
                // then be 0.
                ParcelableSparseIntArray parcelableSparseIntArray = new ParcelableSparseIntArray(size);
                int[] keys = new int[size];
                int[] values = new int[size];
                // All keys come before all values. Entry i pairs keys[i] with values[i]. For
                // example, keys {3, 9} and values {1, 2} give 3→1 and 9→2.
                parcel.readIntArray(keys);
                // The values follow the keys directly in the parcel, so the two reads keep this
                // order; swapped, the stored values would become the keys.
                parcel.readIntArray(values);
                for (int i = 0; i < size; i++) {
                    // If a key repeats, put keeps the value from the later index.
                    parcelableSparseIntArray.put(keys[i], values[i]);
                }
                // Nothing is read past the two arrays, so the next object in the parcel starts
                // right after the last value.
                return parcelableSparseIntArray;
            }
            case 1: {
                // Builds zaa from field 1, an int, and field 2, a StringToIntConverter, the type
                // case 2 builds. A parcel holding only field 1 = 3 gives zaa(3, null).
                int end = z0_2.f0(parcel);
                int intField1 = 0;
                StringToIntConverter converter = null;
                // The loop runs until the read position reaches end. Each header's low 16 bits,
                // taken by the char cast, select the field. Ids not listed go to the b0 branch. A
                // field that never appears keeps its initial value. A field that appears twice
                // keeps the last value read.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Example: a header of 0x00040001 casts to 1; the size 4 in the high half
                    // plays no part in choosing the branch.
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId != 2) {
                        z0_2.b0(header, parcel);
                    } else {
                        // The converter's own creator consumes the nested object, so the loop
                        // resumes at the header that follows it.
                        converter = (StringToIntConverter) z0_2.r(parcel, header, StringToIntConverter.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new zaa(intField1, converter);
            }
            case 2: {
                // Field 2 is a list built with zac.CREATOR, the type produced in case 3.
                int end = z0_2.f0(parcel);
                // An absent field 2 leaves the list null, not empty: a parcel with only field 1 =
                // 1 gives StringToIntConverter(1, null).
                int intField1 = 0;
                ArrayList listField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId != 2) {
                        z0_2.b0(header, parcel);
                    } else {
                        listField2 = z0_2.v(parcel, header, zac.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new StringToIntConverter(intField1, listField2);
            }
            case 3: {
                // Ids 1 and 3 hold ints and id 2 a string; fields 1 = 1, 2 = "a" and 3 = 5 give
                // zac(1, 5, "a").
                int end = z0_2.f0(parcel);
                String stringField2 = null;
                int intField1 = 0;
                int intField3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        stringField2 = z0_2.s(header, parcel);
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        intField3 = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // The constructor takes field 3 before field 2, so argument order does not follow
                // field ids.
                return new zac(intField1, intField3, stringField2);
            }
            case 4: {
                // This state has no field headers. Fields are read strictly by position, so any
                // change here must match the writer exactly, including order.
                // The state's fields are private to Material: its own creator reads them in this order.
                return BadgeState.State.CREATOR.createFromParcel(parcel);
            }
            case 5:
                // ActivityResult's parcel constructor reads its own fields from the current
                // position; no header loop runs here, so how many bytes are consumed is up to that
                // constructor.
                return new ActivityResult(parcel);
            case 6:
                // As in case 5, the parcel goes unread to IntentSenderRequest's own constructor.
                return new IntentSenderRequest(parcel);
            case 7: {
                // Arguments follow ids 1, 2, 3; a parcel with only field 2 gives zam(0, that
                // string, null).
                int end = z0_2.f0(parcel);
                int intField1 = 0;
                FastJsonResponse.Field fastJsonResponse$Field = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        stringField2 = z0_2.s(header, parcel);
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        // zam holds a FastJsonResponse$Field in field 3. Cases 7, 8 and 9 nest:
                        // zan holds zal items, and zal holds zam items.
                        fastJsonResponse$Field = (FastJsonResponse.Field) z0_2.r(parcel, header, FastJsonResponse.Field.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new zam(intField1, stringField2, fastJsonResponse$Field);
            }
            case 8: {
                int end = z0_2.f0(parcel);
                int intField1 = 0;
                // An absent field 2 leaves the list null, so with only field 1 = 2 the result is
                // zan(2, null, null).
                ArrayList listField2 = null;
                String stringField3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        // The list uses zal.CREATOR, so reading a zan re-enters case 9 for each
                        // element.
                        listField2 = z0_2.v(parcel, header, zal.CREATOR);
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        stringField3 = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // The constructor takes the string before the list, so arguments are the reverse
                // of field ids 2 and 3.
                return new zan(intField1, stringField3, listField2);
            }
            case 9: {
                int end = z0_2.f0(parcel);
                String stringField2 = null;
                int intField1 = 0;
                ArrayList listField3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        stringField2 = z0_2.s(header, parcel);
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        // The list uses zam.CREATOR, so each element re-enters case 7.
                        listField3 = z0_2.v(parcel, header, zam.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow ids 1, 2, 3: the int, the string, then the list of zam; with
                // only field 1 = 1 the result is zal(1, null, null).
                return new zal(intField1, stringField2, listField3);
            }
            case 10: {
                int end = z0_2.f0(parcel);
                int intField1 = 0;
                zan response = null;
                Parcel parcelData = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        // copies the raw bytes of the nested parcel
                        int readSize = z0_2.X(header, parcel);
                        // This is the offset where the nested bytes start. It is captured after
                        // the header and size so that only the payload is copied.
                        int dataPosition = parcel.dataPosition();
                        // A zero size yields a null parcelData. The position is not moved, and the
                        // loop goes on with the next header.
                        if (readSize == 0) {
                            parcelData = null;
                        } else {
                            // The obtained parcel is handed to SafeParcelResponse and is not
                            // recycled in this method.
                            parcelData = Parcel.obtain();
                            // This copies bytes [dataPosition, dataPosition + readSize) into a new
                            // parcel. For example, position 120 and size 48 copy bytes 120 to 167.
                            parcelData.appendFrom(parcel, dataPosition, readSize);
                            // The position is moved past the copied bytes so that the next header
                            // is read at 168 in the example above, not from inside the payload.
                            parcel.setDataPosition(dataPosition + readSize);
                        }
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        // The optional zan response is read through case 8.
                        response = (zan) z0_2.r(parcel, header, zan.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments are field 1, the copied parcel, which is null when field 2 was absent
                // or had size 0, and the zan from field 3, so the argument order matches the ids.
                return new SafeParcelResponse(intField1, parcelData, response);
            }
            case 11: {
                // Ids 1, 2, 4, 5, 6, 8 and 10 to 18 are read, fifteen fields in all; each absent
                // one keeps 0, 0.0f, false or null.
                int end = z0_2.f0(parcel);
                int intField1 = 0;
                long longField2 = 0;
                long longField16 = 0;
                int intField11 = 0;
                String stringField4 = null;
                int intField5 = 0;
                int intField14 = 0;
                ArrayList arrayList = null;
                String stringField12 = null;
                String stringField10 = null;
                String stringField13 = null;
                String stringField17 = null;
                long longField8 = 0;
                float floatField15 = 0.0f;
                boolean booleanField18 = false;
                while (parcel.dataPosition() < end) {
                    // A string that writeString puts under id 13 has header 0xFFFF000D; the char
                    // cast keeps 0x000D, which the '\r' label below matches.
                    int header = parcel.readInt();
                    // Char literals in the labels are small numbers: '\b' is 8, '\t' is 9, '\n' is
                    // 10, '\f' is 12 and '\r' is 13. Ids 3, 7 and 9 are not listed and go to the
                    // default branch.
                    switch ((char) header) {
                        case 1:
                            intField1 = z0_2.U(header, parcel);
                            break;
                        case 2:
                            longField2 = z0_2.V(header, parcel);
                            break;
                        case 4:
                            stringField4 = z0_2.s(header, parcel);
                            break;
                        case 5:
                            intField5 = z0_2.U(header, parcel);
                            break;
                        case 6:
                            // Field 6 is the only list; if it never appears, the event gets a null
                            // list.
                            arrayList = z0_2.t(header, parcel);
                            break;
                        case '\b':
                            longField8 = z0_2.V(header, parcel);
                            break;
                        case '\n':
                            stringField10 = z0_2.s(header, parcel);
                            break;
                        case 11:
                            intField11 = z0_2.U(header, parcel);
                            break;
                        case '\f':
                            stringField12 = z0_2.s(header, parcel);
                            break;
                        case '\r':
                            stringField13 = z0_2.s(header, parcel);
                            break;
                        case 14:
                            intField14 = z0_2.U(header, parcel);
                            break;
                        case 15:
                            // Field 15 is the only float and field 18 the only boolean, passed
                            // twelfth and fifteenth to the constructor.
                            floatField15 = z0_2.S(header, parcel);
                            break;
                        case 16:
                            longField16 = z0_2.V(header, parcel);
                            break;
                        case 17:
                            stringField17 = z0_2.s(header, parcel);
                            break;
                        case 18:
                            booleanField18 = z0_2.R(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // The constructor order differs from field ids. For example, intField11 is third
                // and stringField10 tenth, so check each position against the constructor when
                // adding a field.
                return new WakeLockEvent(intField1, longField2, intField11, stringField4, intField5, arrayList, stringField12, longField8, intField14, stringField10, stringField13, floatField15, longField16, stringField17, booleanField18);
            }
            case 12:
                // ParcelImpl's own creator reads from the current position; no header loop runs
                // here.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            case 13:
                // DownloadRequest's own creator reads from the current position; no header loop
                // runs here.
                return DownloadRequest.CREATOR.createFromParcel(parcel);
            case 14:
                // Requirements is rebuilt from a single int, with no header or length.
                return new Requirements(parcel.readInt());
            case 15: {
                // Ids 1 to 4 and 6 are read, and 5 goes to the b0 branch. Arguments follow id
                // order, so with only field 4 present the result is zzee(0, null, null,
                // pendingIntent, null).
                int end = z0_2.f0(parcel);
                int intField1 = 0;
                IBinder binderField2 = null;
                IBinder binderField3 = null;
                PendingIntent pendingIntent = null;
                String stringField6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        // Fields 2 and 3 both hold binders, passed second and third in that order.
                        binderField2 = z0_2.T(header, parcel);
                    } else if (fieldId == 3) {
                        binderField3 = z0_2.T(header, parcel);
                    } else if (fieldId == 4) {
                        pendingIntent = (PendingIntent) z0_2.r(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 6) {
                        z0_2.b0(header, parcel);
                    } else {
                        stringField6 = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new zzee(intField1, binderField2, binderField3, pendingIntent, stringField6);
            }
            case 16: {
                int end = z0_2.f0(parcel);
                LocationRequest locationRequest = null;
                ArrayList clientIdentities = null;
                // When field 14 is absent, Long.MAX_VALUE is passed rather than 0.
                long longField14 = Long.MAX_VALUE;
                // Constructor arguments follow ids 1, 5, 8, 9, 11, 12, 14; with no fields at all
                // the result is zzeg(null, null, false, false, false, false, Long.MAX_VALUE).
                boolean booleanField8 = false;
                boolean booleanField9 = false;
                boolean booleanField11 = false;
                boolean booleanField12 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        locationRequest = (LocationRequest) z0_2.r(parcel, header, LocationRequest.CREATOR);
                    } else if (fieldId == 5) {
                        // Ids 2, 3, 4, 6, 7 and 10 are not listed and go to the b0 branch.
                        clientIdentities = z0_2.v(parcel, header, ClientIdentity.CREATOR);
                    } else if (fieldId == 8) {
                        booleanField8 = z0_2.R(header, parcel);
                    } else if (fieldId == 9) {
                        booleanField9 = z0_2.R(header, parcel);
                    } else if (fieldId == 11) {
                        booleanField11 = z0_2.R(header, parcel);
                    } else if (fieldId == 12) {
                        booleanField12 = z0_2.R(header, parcel);
                    } else if (fieldId == 13) {
                        // read and discarded
                        z0_2.s(header, parcel);
                    } else if (fieldId == 14) {
                        longField14 = z0_2.V(header, parcel);
                    } else {
                        z0_2.b0(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Field 13 is not passed to the constructor.
                return new zzeg(locationRequest, clientIdentities, booleanField8, booleanField9, booleanField11, booleanField12, longField14);
            }
            case 17: {
                // Ids 1 to 6 and 8 are read; 7 and any other id go to the default branch. With no
                // fields the result is zzei(1, null, null, null, null, null, null).
                int end = z0_2.f0(parcel);
                zzeg parcelableField2 = null;
                // When field 1 is absent, the version-like first int is 1, not 0. Case 22 uses the
                // same default.
                int intField1 = 1;
                IBinder binderField3 = null;
                IBinder binderField5 = null;
                PendingIntent pendingIntent = null;
                IBinder binderField6 = null;
                String stringField8 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The '\b' label below is field 8, the only string; a field 7 header such as
                    // 0xFFFF0007 falls to default.
                    switch ((char) header) {
                        case 1:
                            intField1 = z0_2.U(header, parcel);
                            break;
                        case 2:
                            // This nested object is read through case 16.
                            parcelableField2 = (zzeg) z0_2.r(parcel, header, zzeg.CREATOR);
                            break;
                        case 3:
                            binderField3 = z0_2.T(header, parcel);
                            break;
                        case 4:
                            pendingIntent = (PendingIntent) z0_2.r(parcel, header, PendingIntent.CREATOR);
                            break;
                        case 5:
                            binderField5 = z0_2.T(header, parcel);
                            break;
                        case 6:
                            binderField6 = z0_2.T(header, parcel);
                            break;
                        case '\b':
                            stringField8 = z0_2.s(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // Field 5 comes before field 4 here: arguments run 1, 2, 3, 5, 4, 6, 8, so the
                // PendingIntent is the fifth argument.
                return new zzei(intField1, parcelableField2, binderField3, binderField5, pendingIntent, binderField6, stringField8);
            }
            case 18: {
                int end = z0_2.f0(parcel);
                // Absent fields give 0 except field 9, which gives -1; with only field 1 present
                // the result is zzek(that string, 0, 0, 0.0, 0.0, 0.0f, 0, 0, -1).
                double doubleField4 = 0.0d;
                double doubleField5 = 0.0d;
                float floatField6 = 0.0f;
                long longField2 = 0;
                short shortField3 = 0;
                int intField7 = 0;
                int intField8 = 0;
                // When field 9 is absent, -1 is passed rather than 0.
                int intField9 = -1;
                String stringField1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringField1 = z0_2.s(header, parcel);
                    } else if (fieldId == 2) {
                        longField2 = z0_2.V(header, parcel);
                    } else if (fieldId == 3) {
                        z0_2.i0(parcel, header, 4);
                        // The field holds a full int that is narrowed to short. Values outside
                        // -32768 to 32767 wrap; for example, 70000 becomes 4464.
                        shortField3 = (short) parcel.readInt();
                    } else if (fieldId == 4) {
                        z0_2.i0(parcel, header, 8);
                        // Fields 4 and 5 are read straight as doubles after the i0 call, with no
                        // helper that takes the header.
                        doubleField4 = parcel.readDouble();
                    } else if (fieldId == 5) {
                        z0_2.i0(parcel, header, 8);
                        doubleField5 = parcel.readDouble();
                    } else if (fieldId == 6) {
                        floatField6 = z0_2.S(header, parcel);
                    } else if (fieldId == 7) {
                        intField7 = z0_2.U(header, parcel);
                    } else if (fieldId == '\b') {
                        intField8 = z0_2.U(header, parcel);
                    } else if (fieldId != '\t') {
                        z0_2.b0(header, parcel);
                    } else {
                        intField9 = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // The constructor order differs from field ids: intField7 comes second, and
                // longField2 comes after the float.
                return new zzek(stringField1, intField7, shortField3, doubleField4, doubleField5, floatField6, longField2, intField8, intField9);
            }
            case 19: {
                int end = z0_2.f0(parcel);
                ArrayList listField1 = null;
                // When field 3 is absent, the value is an empty string rather than null.
                String stringField3 = "";
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        listField1 = z0_2.t(header, parcel);
                    } else if (fieldId == 2) {
                        pendingIntent = (PendingIntent) z0_2.r(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        stringField3 = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow ids 1, 2, 3; an absent field 1 leaves the list null, while
                // field 3 keeps its own starting value.
                return new zzem(listField1, pendingIntent, stringField3);
            }
            case 20: {
                // Ids 1, 3, 4, 6, 7 and 8 are read; 2 and 5 go to the b0 branch. With only field 1
                // = 4 the result is zze(4, null, null, null, null, null).
                int end = z0_2.f0(parcel);
                int intField1 = 0;
                zze nested = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField6 = null;
                ArrayList features = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 3) {
                        stringField3 = z0_2.s(header, parcel);
                    } else if (fieldId == 4) {
                        stringField4 = z0_2.s(header, parcel);
                    } else if (fieldId == 6) {
                        stringField6 = z0_2.s(header, parcel);
                    } else if (fieldId == 7) {
                        // Field 7 is another zze, so reading it re-enters this case for the nested
                        // object.
                        nested = (zze) z0_2.r(parcel, header, zze.CREATOR);
                    } else if (fieldId != '\b') {
                        z0_2.b0(header, parcel);
                    } else {
                        // Field 8 is a list of Feature, passed fifth, just before the nested zze.
                        features = z0_2.v(parcel, header, Feature.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                // The nested zze is the last argument, although its field id is 7.
                return new zze(intField1, stringField3, stringField4, stringField6, features, nested);
            }
            case 21: {
                int end = z0_2.f0(parcel);
                // When fields 1 or 2 are absent, the static values zzh.C and zzh.B are passed
                // instead of null.
                DeviceOrientationRequest deviceOrientationRequest = zzh.C;
                // Declared as List, not ArrayList, so it can hold the static default; a field 2 in
                // the parcel replaces it with the list read from there.
                List clientIdentities = zzh.B;
                String stringField3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        deviceOrientationRequest = (DeviceOrientationRequest) z0_2.r(parcel, header, DeviceOrientationRequest.CREATOR);
                    } else if (fieldId == 2) {
                        clientIdentities = z0_2.v(parcel, header, ClientIdentity.CREATOR);
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        stringField3 = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow ids 1, 2, 3, so with only field 3 present the two static
                // defaults fill the first two places.
                return new zzh(deviceOrientationRequest, clientIdentities, stringField3);
            }
            case 22: {
                int end = z0_2.f0(parcel);
                int intField1 = 1;
                zzh parcelableField2 = null;
                IBinder binderField3 = null;
                IBinder binderField4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        // This nested object is read through case 21.
                        parcelableField2 = (zzh) z0_2.r(parcel, header, zzh.CREATOR);
                    } else if (fieldId == 3) {
                        binderField3 = z0_2.T(header, parcel);
                    } else if (fieldId != 4) {
                        z0_2.b0(header, parcel);
                    } else {
                        binderField4 = z0_2.T(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow ids 1 to 4; a parcel with no fields gives zzj(1, null, null,
                // null), the nested zzh staying null rather than taking case 21's defaults.
                return new zzj(intField1, parcelableField2, binderField3, binderField4);
            }
            case 23: {
                int end = z0_2.f0(parcel);
                Status status = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Only field 1 is read, and every other id goes to the b0 branch.
                    if (((char) header) != 1) {
                        z0_2.b0(header, parcel);
                    } else {
                        status = (Status) z0_2.r(parcel, header, Status.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                // An absent field 1 gives zzl(null).
                return new zzl(status);
            }
            case 24: {
                int end = z0_2.f0(parcel);
                String stringField1 = null;
                String stringField2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringField1 = z0_2.s(header, parcel);
                    } else if (fieldId != 2) {
                        z0_2.b0(header, parcel);
                    } else {
                        stringField2 = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow ids 1, 2; with only field 2 present the result is zza(null,
                // that string).
                return new zza(stringField1, stringField2);
            }
            case 25: {
                int end = z0_2.f0(parcel);
                String stringField1 = null;
                int intField2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        stringField1 = z0_2.s(header, parcel);
                    } else if (fieldId != 2) {
                        z0_2.b0(header, parcel);
                    } else {
                        intField2 = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // With only field 2 = 7 present, the result is zzc(null, 7).
                return new zzc(stringField1, intField2);
            }
            case 26: {
                // All twelve ids from 1 to 12 are listed; absent fields give 0 or null. Field 6 is
                // a Uri, field 8 the only long and field 10 a list of Scope.
                int end = z0_2.f0(parcel);
                String stringField2 = null;
                String stringField3 = null;
                String stringField4 = null;
                String stringField5 = null;
                Uri uri = null;
                String stringField7 = null;
                long longField8 = 0;
                String stringField9 = null;
                ArrayList scopes = null;
                String stringField11 = null;
                String stringField12 = null;
                int intField1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Example: a long that writeLongObject puts under id 8 has header 0x00080008,
                    // and its char cast matches the '\b' label.
                    switch ((char) header) {
                        case 1:
                            intField1 = z0_2.U(header, parcel);
                            break;
                        case 2:
                            stringField2 = z0_2.s(header, parcel);
                            break;
                        case 3:
                            stringField3 = z0_2.s(header, parcel);
                            break;
                        case 4:
                            stringField4 = z0_2.s(header, parcel);
                            break;
                        case 5:
                            stringField5 = z0_2.s(header, parcel);
                            break;
                        case 6:
                            uri = (Uri) z0_2.r(parcel, header, Uri.CREATOR);
                            break;
                        case 7:
                            stringField7 = z0_2.s(header, parcel);
                            break;
                        case '\b':
                            longField8 = z0_2.V(header, parcel);
                            break;
                        case '\t':
                            stringField9 = z0_2.s(header, parcel);
                            break;
                        case '\n':
                            scopes = z0_2.v(parcel, header, Scope.CREATOR);
                            break;
                        case 11:
                            stringField11 = z0_2.s(header, parcel);
                            break;
                        case '\f':
                            stringField12 = z0_2.s(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // Arguments are passed in field id order from 1 to 12.
                return new GoogleSignInAccount(intField1, stringField2, stringField3, stringField4, stringField5, uri, stringField7, longField8, stringField9, scopes, stringField11, stringField12);
            }
            case 27: {
                // Ids 1 to 10 are listed: 2 is a list of Scope, 3 an Account, 4 to 6 booleans, 9 a
                // list of extensions, 1 an int and 7, 8 and 10 strings.
                int end = z0_2.f0(parcel);
                List extensions = null;
                ArrayList scopes = null;
                Account account = null;
                String stringField7 = null;
                String stringField8 = null;
                String stringField10 = null;
                int intField1 = 0;
                boolean booleanField4 = false;
                boolean booleanField5 = false;
                boolean booleanField6 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            intField1 = z0_2.U(header, parcel);
                            break;
                        case 2:
                            scopes = z0_2.v(parcel, header, Scope.CREATOR);
                            break;
                        case 3:
                            account = (Account) z0_2.r(parcel, header, Account.CREATOR);
                            break;
                        case 4:
                            booleanField4 = z0_2.R(header, parcel);
                            break;
                        case 5:
                            booleanField5 = z0_2.R(header, parcel);
                            break;
                        case 6:
                            booleanField6 = z0_2.R(header, parcel);
                            break;
                        case 7:
                            stringField7 = z0_2.s(header, parcel);
                            break;
                        case '\b':
                            stringField8 = z0_2.s(header, parcel);
                            break;
                        case '\t':
                            // The extensions are read through case 28.
                            extensions = z0_2.v(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                            break;
                        case '\n':
                            stringField10 = z0_2.s(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // only touched so that GoogleSignInOptions is initialized
                Object creator = GoogleSignInOptions.CREATOR;
                // The map is always created, so the options get an empty map when field 9 is
                // absent.
                HashMap hashMap = new HashMap();
                if (extensions != null) {
                    for (GoogleSignInOptionsExtensionParcelable googleSignInOptionsExtensionParcelable : (List<GoogleSignInOptionsExtensionParcelable>) extensions) {
                        // Entries are keyed by each extension's z value. When two extensions share
                        // a key, the later one replaces the earlier one.
                        hashMap.put(googleSignInOptionsExtensionParcelable.z, googleSignInOptionsExtensionParcelable);
                    }
                }
                // Arguments follow ids 1 to 10, with the map built from field 9 in field 9's
                // place; with no fields the result is GoogleSignInOptions(0, null, null, false,
                // false, false, null, null, an empty map, null).
                return new GoogleSignInOptions(intField1, scopes, account, booleanField4, booleanField5, booleanField6, stringField7, stringField8, hashMap, stringField10);
            }
            case 28: {
                int end = z0_2.f0(parcel);
                // Ids 1 and 2 hold ints and 3 a Bundle; arguments follow id order, so fields 1 = 1
                // and 2 = 3 alone give GoogleSignInOptionsExtensionParcelable(1, 3, null).
                int intField1 = 0;
                int intField2 = 0;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        intField1 = z0_2.U(header, parcel);
                    } else if (fieldId == 2) {
                        intField2 = z0_2.U(header, parcel);
                    } else if (fieldId != 3) {
                        z0_2.b0(header, parcel);
                    } else {
                        bundle = z0_2.n(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // The Bundle in field 3 may stay null when that field is absent.
                return new GoogleSignInOptionsExtensionParcelable(intField1, intField2, bundle);
            }
            default: {
                int end = z0_2.f0(parcel);
                // This branch serves every creator index not matched above. When field 1 is
                // absent, Long.MAX_VALUE is passed.
                long longField1 = Long.MAX_VALUE;
                int intField2 = 0;
                boolean booleanField3 = false;
                zze parcelableField5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        longField1 = z0_2.V(header, parcel);
                    } else if (fieldId == 2) {
                        intField2 = z0_2.U(header, parcel);
                    } else if (fieldId == 3) {
                        booleanField3 = z0_2.R(header, parcel);
                    } else if (fieldId != 5) {
                        // Id 4 is not listed and goes to the b0 branch.
                        z0_2.b0(header, parcel);
                    } else {
                        parcelableField5 = (zze) z0_2.r(parcel, header, zze.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow ids 1, 2, 3, 5; a parcel with no fields gives
                // LastLocationRequest(Long.MAX_VALUE, 0, false, null).
                return new LastLocationRequest(longField1, intField2, booleanField3, parcelableField5);
            }
        }
    }

    /**
     * Allocates an array of length i whose slots are all null, typed by the same index; a negative
     * i throws NegativeArraySizeException.
     */
    @Override
    public final Object[] newArray(int i) {
        // The array type for each index must match the type createFromParcel returns for the same
        // index, so the two switches change together.
        switch (this.type) {
            case 0:
                return new ParcelableSparseIntArray[i];
            case 1:
                return new zaa[i];
            case 2:
                return new StringToIntConverter[i];
            case 3:
                return new zac[i];
            case 4:
                return new BadgeState.State[i];
            case 5:
                return new ActivityResult[i];
            case 6:
                return new IntentSenderRequest[i];
            case 7:
                return new zam[i];
            case 8:
                return new zan[i];
            case 9:
                return new zal[i];
            case 10:
                return new SafeParcelResponse[i];
            case 11:
                return new WakeLockEvent[i];
            case 12:
                return new ParcelImpl[i];
            case 13:
                return new DownloadRequest[i];
            case 14:
                return new Requirements[i];
            case 15:
                return new zzee[i];
            case 16:
                return new zzeg[i];
            case 17:
                return new zzei[i];
            case 18:
                return new zzek[i];
            case 19:
                return new zzem[i];
            case 20:
                return new zze[i];
            case 21:
                return new zzh[i];
            case 22:
                return new zzj[i];
            case 23:
                return new zzl[i];
            case 24:
                return new zza[i];
            case 25:
                return new zzc[i];
            case 26:
                return new GoogleSignInAccount[i];
            case 27:
                return new GoogleSignInOptions[i];
            case 28:
                return new GoogleSignInOptionsExtensionParcelable[i];
            default:
                return new LastLocationRequest[i];
        }
    }
}
