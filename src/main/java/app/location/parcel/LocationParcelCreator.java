/*
 * Rebuilds Play services location, activity, sleep, connection and measurement objects from Parcel
 * data, with one creator instance per target type chosen by the kind number. Each createFromParcel
 * branch gets a bound from z0_2.f0 and loops while the parcel position is below it. In each pass
 * it reads an int header and uses the header's low 16 bits as a field id to choose which local to
 * overwrite. After the loop it calls z0_2.w with the bound and passes the collected locals to the
 * type's constructor. Locals start at per-type defaults, so absent fields keep them, and a
 * repeated id keeps the last value read. newArray uses the same kind numbers, so a creator's
 * arrays match the objects it builds.
 */
package app.location.parcel;

import android.app.PendingIntent;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import androidx.room.z0_2;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientIdentity;
import com.google.android.gms.common.internal.x_2;
import com.google.android.gms.common.zzo;
import com.google.android.gms.common.zzq;
import com.google.android.gms.common.zzs;
import com.google.android.gms.internal.location.zze;
import com.google.android.gms.internal.location.zzek;
import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.ActivityTransition;
import com.google.android.gms.location.ActivityTransitionEvent;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.ActivityTransitionResult;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.DetectedActivity;
import com.google.android.gms.location.DeviceOrientation;
import com.google.android.gms.location.DeviceOrientationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SleepClassifyEvent;
import com.google.android.gms.location.SleepSegmentEvent;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzad;
import com.google.android.gms.location.zzal;
import com.google.android.gms.location.zzas;
import com.google.android.gms.location.zzb;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzah;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared creator for several Play services parcelables; {@code kind} selects which type is read.
 */
public final class LocationParcelCreator implements Parcelable.Creator {
    /**
     * Set once in the constructor and read by both methods on every call, so one instance always
     * builds one type. Values 0 to 28 each pick their own branch; any other int, negative ones
     * included, picks the default branch in both switches.
     */
    public final int kind;

    /**
     * No range check is made here, so an unlisted kind is accepted and later routed to the default
     * branches, which build zzah objects and zzah arrays.
     */
    public LocationParcelCreator(int kind) {
        this.kind = kind;
    }

    /**
     * Every case block ends in a return of a newly built object, so no branch falls through to the
     * next or returns null. The parcel is read forward from its current position, so the caller
     * must have it positioned at the start of this object's data.
     */
    @Override
    public final Object createFromParcel(final Parcel parcel) {
        // Each case decodes one type. Apart from kind 13, each passes its locals to that type's
        // constructor, often in an order that differs from the field id order, so check each
        // constructor call when adding a field.
        switch (kind) {
            case 0: {
                // end is the limit the loop below compares dataPosition against, so reading for
                // this object stops there even if the parcel holds more data after it.
                int end = z0_2.f0(parcel);
                zzal[] locationAvailabilities = null;
                long firstLong = 0;
                // Kind 0 defaults: ids 1 and 2 fall back to 1, id 4 falls back to 1000, id 3 to 0,
                // and id 5 to a null array when those ids are absent.
                int firstInt = 1;
                int secondInt = 1;
                int thirdInt = 1000;
                // Each pass calls parcel.readInt, which moves dataPosition forward by four bytes
                // before the field call. If the position is already at end, the body never runs
                // and the object is built purely from the defaults above.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits. For example, a header of
                    // 0x00100003 becomes id 3, and an id of 5 matches case 5 however the upper 16
                    // bits are set.
                    switch ((char) header) {
                        case 1:
                            firstInt = z0_2.U(header, parcel);
                            break;
                        case 2:
                            secondInt = z0_2.U(header, parcel);
                            break;
                        case 3:
                            firstLong = z0_2.V(header, parcel);
                            break;
                        case 4:
                            thirdInt = z0_2.U(header, parcel);
                            break;
                        case 5:
                            // Only id 5 is read as a typed array through z0_2.u with zzal.CREATOR.
                            // zzal is the type that kind 7 of this class builds.
                            locationAvailabilities = (zzal[]) z0_2.u(parcel, header, zzal.CREATOR);
                            break;
                        case 6:
                            z0_2.R(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                // Runs once after the loop, with the same end, and always before the constructor
                // call, so construction only follows it.
                z0_2.w(end, parcel);
                // Argument order is not id order. thirdInt from id 4 comes first, then ids 1, 2, 3
                // and the id 5 array.
                return new LocationAvailability(thirdInt, firstInt, secondInt, firstLong, locationAvailabilities);
            }
            case 1: {
                int end = z0_2.f0(parcel);
                zze zzeData = null;
                // Kind 1 defaults to false and a null zze, so a parcel without ids 1 and 2 yields
                // zzad(false, null).
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // The nested ifs act as a two-case switch: id 1 sets flag, id 2 sets zzeData,
                    // and every other id goes to z0_2.b0.
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            zzeData = (zze) z0_2.r(parcel, header, zze.CREATOR);
                        }
                    } else {
                        flag = z0_2.R(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new zzad(flag, zzeData);
            }
            case 2: {
                int end = z0_2.f0(parcel);
                boolean secondFlag = false;
                zze zzeData = null;
                // Kind 2 starts with a fresh empty WorkSource, so when id 16 is absent the request
                // gets that object, not null. Kind 12 starts with null instead.
                WorkSource workSource = new WorkSource();
                // Kind 2 defaults: id 1 is 102, id 2 is 3600000, id 3 is 600000, id 8 is 0, and
                // ids 5 and 10 are Long.MAX_VALUE. The remaining ids start at the values on the
                // following lines.
                int firstInt = 102;
                boolean firstFlag = false;
                int thirdInt = 0;
                int fourthInt = 0;
                long firstLong = 3600000;
                long secondLong = 600000;
                long fourthLong = 0;
                long fifthLong = Long.MAX_VALUE;
                long thirdLong = Long.MAX_VALUE;

                // id 6 defaults to Integer.MAX_VALUE, id 7 to 0.0f and id 11 to -1. Every value a
                // field supplies replaces these outright.
                int secondInt = Integer.MAX_VALUE;
                float floatValue = 0.0f;
                long sixthLong = -1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 4 and 14 have no case in this switch, so they go to the default branch
                    // along with any unknown id.
                    switch ((char) header) {
                        case 1:
                            firstInt = z0_2.U(header, parcel);
                            break;
                        case 2:
                            firstLong = z0_2.V(header, parcel);
                            break;
                        case 3:
                            secondLong = z0_2.V(header, parcel);
                            break;
                        case 5:
                            thirdLong = z0_2.V(header, parcel);
                            break;
                        case 6:
                            secondInt = z0_2.U(header, parcel);
                            break;
                        case 7:
                            floatValue = z0_2.S(header, parcel);
                            break;
                        // The char literals stand for ids 8, 9, 10, 12 and 13: '\b' is 8, '\t' is
                        // 9, '\n' is 10, '\f' is 12 and '\r' is 13.
                        case '\b':
                            fourthLong = z0_2.V(header, parcel);
                            break;
                        case '\t':
                            firstFlag = z0_2.R(header, parcel);
                            break;
                        case '\n':
                            fifthLong = z0_2.V(header, parcel);
                            break;
                        case 11:
                            sixthLong = z0_2.V(header, parcel);
                            break;
                        case '\f':
                            thirdInt = z0_2.U(header, parcel);
                            break;
                        case '\r':
                            fourthInt = z0_2.U(header, parcel);
                            break;
                        case 15:
                            secondFlag = z0_2.R(header, parcel);
                            break;
                        case 16:
                            // The value from z0_2.r is cast straight to WorkSource, so whatever it
                            // returns replaces the empty default.
                            workSource = (WorkSource) z0_2.r(parcel, header, WorkSource.CREATOR);
                            break;
                        case 17:
                            zzeData = (zze) z0_2.r(parcel, header, zze.CREATOR);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // The order differs from the declaration names. fourthLong from id 8 comes before
                // thirdLong from id 5, then fifthLong (id 10), secondInt (id 6), the float (id 7),
                // firstFlag (id 9), sixthLong (id 11), thirdInt (id 12), fourthInt (id 13),
                // secondFlag (id 15), workSource (id 16) and zzeData (id 17).
                return new LocationRequest(firstInt, firstLong, secondLong, fourthLong, thirdLong, fifthLong, secondInt, floatValue, firstFlag, sixthLong, thirdInt, fourthInt, secondFlag, workSource, zzeData);
            }
            case 3: {
                int end = z0_2.f0(parcel);
                // Starts from the static LocationResult.z, so a parcel without id 1 passes that
                // same value to the constructor.
                List locations = LocationResult.z;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        z0_2.b0(header, parcel);
                    } else {
                        // A list read with Location.CREATOR replaces the starting value. Only id 1
                        // is recognised in kind 3.
                        locations = z0_2.v(parcel, header, Location.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new LocationResult(locations);
            }
            case 4: {
                int end = z0_2.f0(parcel);
                // requests stays null when id 1 is absent. Ids 2 and 3 set the two flags that
                // follow it in the constructor call.
                ArrayList requests = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                secondFlag = z0_2.R(header, parcel);
                            }
                        } else {
                            firstFlag = z0_2.R(header, parcel);
                        }
                    } else {
                        // Elements are built with LocationRequest.CREATOR, the type that kind 2 of
                        // this class decodes.
                        requests = z0_2.v(parcel, header, LocationRequest.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new LocationSettingsRequest(requests, firstFlag, secondFlag);
            }
            case 5: {
                int end = z0_2.f0(parcel);
                // Both fields start as null, so a missing id 1 or id 2 passes null for that
                // argument.
                Status status = null;
                LocationSettingsStates states = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            // id 2 uses LocationSettingsStates.CREATOR, the type that kind 6
                            // builds.
                            states = (LocationSettingsStates) z0_2.r(parcel, header, LocationSettingsStates.CREATOR);
                        }
                    } else {
                        status = (Status) z0_2.r(parcel, header, Status.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new LocationSettingsResult(status, states);
            }
            case 6: {
                int end = z0_2.f0(parcel);
                // Kind 6 reads six booleans under ids 1 to 6 and passes them in the same order.
                // Any flag whose id is absent stays false.
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                boolean fifthFlag = false;
                boolean sixthFlag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstFlag = z0_2.R(header, parcel);
                            break;
                        case 2:
                            secondFlag = z0_2.R(header, parcel);
                            break;
                        case 3:
                            thirdFlag = z0_2.R(header, parcel);
                            break;
                        case 4:
                            fourthFlag = z0_2.R(header, parcel);
                            break;
                        case 5:
                            fifthFlag = z0_2.R(header, parcel);
                            break;
                        case 6:
                            sixthFlag = z0_2.R(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                return new LocationSettingsStates(firstFlag, secondFlag, thirdFlag, fourthFlag, fifthFlag, sixthFlag);
            }
            case 7: {
                int end = z0_2.f0(parcel);
                // Kind 7 defaults are -1 for the longs under ids 3 and 4, and 1 for the ints under
                // ids 1 and 2.
                long firstLong = -1;
                long secondLong = -1;
                int firstInt = 1;
                int secondInt = 1;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z0_2.b0(header, parcel);
                                } else {
                                    secondLong = z0_2.V(header, parcel);
                                }
                            } else {
                                firstLong = z0_2.V(header, parcel);
                            }
                        } else {
                            secondInt = z0_2.U(header, parcel);
                        }
                    } else {
                        firstInt = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow id order 1, 2, 3, 4.
                return new zzal(firstInt, secondInt, firstLong, secondLong);
            }
            case 8: {
                int end = z0_2.f0(parcel);
                // Kind 8 maps ids 1 to 7 to the first seven ints, id 8 to the boolean and id 9 to
                // eighthInt. All start at zero or false.
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                int fifthInt = 0;
                int sixthInt = 0;
                int seventhInt = 0;
                int eighthInt = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstInt = z0_2.U(header, parcel);
                            break;
                        case 2:
                            secondInt = z0_2.U(header, parcel);
                            break;
                        case 3:
                            thirdInt = z0_2.U(header, parcel);
                            break;
                        case 4:
                            fourthInt = z0_2.U(header, parcel);
                            break;
                        case 5:
                            fifthInt = z0_2.U(header, parcel);
                            break;
                        case 6:
                            sixthInt = z0_2.U(header, parcel);
                            break;
                        case 7:
                            seventhInt = z0_2.U(header, parcel);
                            break;
                        case '\b':
                            flag = z0_2.R(header, parcel);
                            break;
                        case '\t':
                            eighthInt = z0_2.U(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // flag (id 8) comes before eighthInt (id 9), matching id order even though
                // eighthInt is declared first.
                return new SleepClassifyEvent(firstInt, secondInt, thirdInt, fourthInt, fifthInt, sixthInt, seventhInt, flag, eighthInt);
            }
            case 9: {
                int end = z0_2.f0(parcel);
                // Kind 9 reads longs under ids 1 and 2 and ints under ids 3 to 5, all defaulting
                // to zero.
                long firstLong = 0;
                long secondLong = 0;
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        z0_2.b0(header, parcel);
                                    } else {
                                        thirdInt = z0_2.U(header, parcel);
                                    }
                                } else {
                                    secondInt = z0_2.U(header, parcel);
                                }
                            } else {
                                firstInt = z0_2.U(header, parcel);
                            }
                        } else {
                            secondLong = z0_2.V(header, parcel);
                        }
                    } else {
                        firstLong = z0_2.V(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // The three ints (ids 3, 4, 5) come before the two longs (ids 1, 2), so the
                // argument order is not id order.
                return new SleepSegmentEvent(firstInt, secondInt, thirdInt, firstLong, secondLong);
            }
            case 10: {
                int end = z0_2.f0(parcel);
                int intValue = 0;
                // Kind 10 leaves entries null when id 1 is absent. intValue comes from id 2 and is
                // passed first.
                ArrayList entries = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            intValue = z0_2.U(header, parcel);
                        }
                    } else {
                        // Elements are built with zzas.CREATOR, the type that kind 11 of this
                        // class decodes.
                        entries = z0_2.v(parcel, header, zzas.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new SleepSegmentRequest(intValue, entries);
            }
            case 11: {
                int end = z0_2.f0(parcel);
                // Kind 11 reads four ints under ids 1 to 4, each defaulting to 0, and passes them
                // in id order.
                int firstInt = 0;
                int secondInt = 0;
                int thirdInt = 0;
                int fourthInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z0_2.b0(header, parcel);
                                } else {
                                    fourthInt = z0_2.U(header, parcel);
                                }
                            } else {
                                thirdInt = z0_2.U(header, parcel);
                            }
                        } else {
                            secondInt = z0_2.U(header, parcel);
                        }
                    } else {
                        firstInt = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new zzas(firstInt, secondInt, thirdInt, fourthInt);
            }
            case 12: {
                int end = z0_2.f0(parcel);
                long firstLong = 0;
                long secondLong = 0;
                // Kind 12 starts every reference as null, the WorkSource included, unlike kinds 2
                // and 18 which start with an empty WorkSource.
                WorkSource workSource = null;
                String firstString = null;
                int[] intArray = null;
                boolean firstFlag = false;
                boolean secondFlag = false;
                String secondString = null;
                String thirdString = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstLong = z0_2.V(header, parcel);
                            break;
                        case 2:
                            firstFlag = z0_2.R(header, parcel);
                            break;
                        case 3:
                            workSource = (WorkSource) z0_2.r(parcel, header, WorkSource.CREATOR);
                            break;
                        case 4:
                            firstString = z0_2.s(header, parcel);
                            break;
                        case 5:
                            // id 5 is the only int array in this class, read through z0_2.p.
                            intArray = z0_2.p(header, parcel);
                            break;
                        case 6:
                            secondFlag = z0_2.R(header, parcel);
                            break;
                        case 7:
                            secondString = z0_2.s(header, parcel);
                            break;
                        case '\b':
                            secondLong = z0_2.V(header, parcel);
                            break;
                        case '\t':
                            thirdString = z0_2.s(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow id order 1 to 9: the long, flag, WorkSource, string, int array,
                // flag, string, long and string.
                return new zzb(firstLong, firstFlag, workSource, firstString, intArray, secondFlag, secondString, secondLong, thirdString);
            }
            case 13: {
                int end = z0_2.f0(parcel);
                // Kind 13 recognises ids 1 to 5 and leaves the list and Bundle null and the
                // numbers zero when absent.
                ArrayList activities = null;
                boolean flag = false;
                Bundle bundle = null;
                int intValue = 0;
                long firstLong = 0;
                long secondLong = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        z0_2.b0(header, parcel);
                                    } else {
                                        bundle = z0_2.n(header, parcel);
                                    }
                                } else {
                                    intValue = z0_2.U(header, parcel);
                                }
                            } else {
                                secondLong = z0_2.V(header, parcel);
                            }
                        } else {
                            firstLong = z0_2.V(header, parcel);
                        }
                    } else {
                        activities = z0_2.v(parcel, header, DetectedActivity.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                // Unlike the other kinds, this object is made with the no-argument constructor and
                // filled field by field after the two checks below.
                ActivityRecognitionResult result = new ActivityRecognitionResult();
                // The condition passed is true only for a non-null, non-empty list. A parcel
                // without id 1, or with an empty list under it, gives false.
                x_2.a("Must have at least 1 detected activity", activities != null && !activities.isEmpty());
                // The ternary is true when both longs are positive. For example, 5 and 7 give
                // true, while 5 and 0 fall back to flag. No id assigns flag in the loop above, so
                // it holds its initial false.
                x_2.a("Must set times", firstLong > 0 && secondLong > 0 ? true : flag);
                // The values are stored in id order, from the id 1 list through the id 5 Bundle.
                // The list is assigned as returned by z0_2.v.
                result.y = activities;
                result.z = firstLong;
                result.A = secondLong;
                result.B = intValue;
                result.C = bundle;
                return result;
            }
            case 14: {
                int end = z0_2.f0(parcel);
                // Kind 14 reads two ints under ids 1 and 2, defaulting to 0, and passes them in id
                // order.
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            secondInt = z0_2.U(header, parcel);
                        }
                    } else {
                        firstInt = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new ActivityTransition(firstInt, secondInt);
            }
            case 15: {
                int end = z0_2.f0(parcel);
                // Kind 15 passes the long from id 3 first, then the ints from ids 1 and 2, so the
                // constructor order is not the id order.
                long longValue = 0;
                int secondInt = 0;
                int firstInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                longValue = z0_2.V(header, parcel);
                            }
                        } else {
                            secondInt = z0_2.U(header, parcel);
                        }
                    } else {
                        firstInt = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new ActivityTransitionEvent(longValue, firstInt, secondInt);
            }
            case 16: {
                int end = z0_2.f0(parcel);
                // Kind 16 names do not follow id order. transitions is id 1, firstString id 2,
                // identities id 3 and secondString id 4, and the constructor takes them in that id
                // order.
                ArrayList identities = null;
                String firstString = null;
                String secondString = null;
                ArrayList transitions = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z0_2.b0(header, parcel);
                                } else {
                                    secondString = z0_2.s(header, parcel);
                                }
                            } else {
                                // The identity list uses ClientIdentity.CREATOR, and the
                                // transition list under id 1 uses ActivityTransition.CREATOR, the
                                // type that kind 14 builds.
                                identities = z0_2.v(parcel, header, ClientIdentity.CREATOR);
                            }
                        } else {
                            firstString = z0_2.s(header, parcel);
                        }
                    } else {
                        transitions = z0_2.v(parcel, header, ActivityTransition.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new ActivityTransitionRequest(transitions, firstString, identities, secondString);
            }
            case 17: {
                int end = z0_2.f0(parcel);
                // Kind 17 reads an event list under id 1, using the creator of the kind 15 type,
                // and a Bundle under id 2. Both stay null when absent.
                ArrayList events = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            bundle = z0_2.n(header, parcel);
                        }
                    } else {
                        events = z0_2.v(parcel, header, ActivityTransitionEvent.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new ActivityTransitionResult(events, bundle);
            }
            case 18: {
                int end = z0_2.f0(parcel);
                // Kind 18 defaults: ids 1 and 4 are Long.MAX_VALUE, id 3 is 102, and id 6 is an
                // empty WorkSource. The rest are zero, false or null.
                int firstInt = 0;
                boolean flag = false;
                int thirdInt = 0;
                zze zzeData = null;
                WorkSource workSource = new WorkSource();
                int secondInt = 102;
                long firstLong = Long.MAX_VALUE;
                long secondLong = Long.MAX_VALUE;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            firstLong = z0_2.V(header, parcel);
                            break;
                        case 2:
                            firstInt = z0_2.U(header, parcel);
                            break;
                        case 3:
                            secondInt = z0_2.U(header, parcel);
                            break;
                        case 4:
                            secondLong = z0_2.V(header, parcel);
                            break;
                        case 5:
                            flag = z0_2.R(header, parcel);
                            break;
                        case 6:
                            workSource = (WorkSource) z0_2.r(parcel, header, WorkSource.CREATOR);
                            break;
                        case 7:
                            thirdInt = z0_2.U(header, parcel);
                            break;
                        // '\t' is id 9. Id 8 has no case here, so it goes to the default branch.
                        case '\t':
                            zzeData = (zze) z0_2.r(parcel, header, zze.CREATOR);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // thirdInt from id 7 is passed before workSource from id 6. The other arguments
                // follow id order 1 to 5, then zzeData from id 9.
                return new CurrentLocationRequest(firstLong, firstInt, secondInt, secondLong, flag, thirdInt, workSource, zzeData);
            }
            case 19: {
                int end = z0_2.f0(parcel);
                int firstInt = 0;
                int secondInt = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            secondInt = z0_2.U(header, parcel);
                        }
                    } else {
                        firstInt = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Kind 19 builds DetectedActivity from ids 1 and 2 in that order, with both
                // defaulting to 0.
                return new DetectedActivity(firstInt, secondInt);
            }
            case 20: {
                int end = z0_2.f0(parcel);
                // Kind 20 starts the byte, long and four floats at zero and the float array at
                // null.
                byte byteValue = 0;
                long longValue = 0;
                float firstFloat = 0.0f;
                float secondFloat = 0.0f;
                float thirdFloat = 0.0f;
                float fourthFloat = 0.0f;
                float[] values = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Id 1 is handled outside the switch because its size decides whether an array
                    // is read at all. Ids 2, 3 and any unlisted id reach the switch's default
                    // branch.
                    if (fieldId != 1) {
                        switch (fieldId) {
                            case 4:
                                firstFloat = z0_2.S(header, parcel);
                                break;
                            case 5:
                                secondFloat = z0_2.S(header, parcel);
                                break;
                            case 6:
                                longValue = z0_2.V(header, parcel);
                                break;
                            case 7:
                                // z0_2.i0 is given the header and 4 before the raw readInt. The
                                // int is then narrowed to a byte, which keeps its low 8 bits: 0x7F
                                // gives 127 and 0x1FF gives -1.
                                z0_2.i0(parcel, header, 4);
                                byteValue = (byte) parcel.readInt();
                                break;
                            case '\b':
                                thirdFloat = z0_2.S(header, parcel);
                                break;
                            case '\t':
                                fourthFloat = z0_2.S(header, parcel);
                                break;
                            default:
                                z0_2.b0(header, parcel);
                                break;
                        }
                    }
                    else {
                        // The size comes from z0_2.X. start is taken right after that call, so
                        // start plus size is where this field's data ends.
                        int size = z0_2.X(header, parcel);
                        int start = parcel.dataPosition();
                        if(size != 0) {
                            values = parcel.createFloatArray();
                            // Repositioning by the stated size puts the next header read at the
                            // field's end, whatever createFloatArray consumed. For example, start
                            // 200 and size 24 give position 224.
                            parcel.setDataPosition(start + size);
                        } else {
                            // an empty array field clears any earlier value
                            values = null;
                        }
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow id order: the array (id 1), floats from ids 4 and 5, the long
                // (id 6), the byte (id 7), then floats from ids 8 and 9.
                return new DeviceOrientation(values, firstFloat, secondFloat, longValue, byteValue, thirdFloat, fourthFloat);
            }
            case 21: {
                int end = z0_2.f0(parcel);
                boolean flag = false;
                long longValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    // Kind 21 recognises only id 2, a long, and id 6, a boolean. Ids 1, 3, 4, 5
                    // and all others go to the default branch.
                    if (fieldId != 2) {
                        if (fieldId != 6) {
                            z0_2.b0(header, parcel);
                        } else {
                            flag = z0_2.R(header, parcel);
                        }
                    }
                    else {
                        longValue = z0_2.V(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new DeviceOrientationRequest(longValue, flag);
            }
            case 22: {
                int end = z0_2.f0(parcel);
                // Kind 22 reads a list under id 1 with zzek.CREATOR, an int under id 2 and a
                // string under id 4. Id 3 is not recognised.
                int intValue = 0;
                String text = null;
                ArrayList objects = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 4) {
                                z0_2.b0(header, parcel);
                            } else {
                                text = z0_2.s(header, parcel);
                            }
                        } else {
                            intValue = z0_2.U(header, parcel);
                        }
                    } else {
                        objects = z0_2.v(parcel, header, zzek.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                // The int (id 2) comes first, then the string (id 4), then the list (id 1).
                return new GeofencingRequest(intValue, text, objects);
            }
            case 23: {
                // None of these lines touch the parcel, so calling z0_2.f0 after them gives the
                // same bound as calling it first.
                PendingIntent pendingIntent = null;
                String text = null;
                int firstInt = 0;
                int secondInt = 0;
                int end = z0_2.f0(parcel);
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z0_2.b0(header, parcel);
                                } else {
                                    text = z0_2.s(header, parcel);
                                }
                            } else {
                                pendingIntent = (PendingIntent) z0_2.r(parcel, header, PendingIntent.CREATOR);
                            }
                        } else {
                            secondInt = z0_2.U(header, parcel);
                        }
                    } else {
                        firstInt = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow id order: the ints from ids 1 and 2, the PendingIntent from id
                // 3 and the string from id 4.
                return new ConnectionResult(firstInt, secondInt, pendingIntent, text);
            }
            case 24: {
                int end = z0_2.f0(parcel);
                // In kind 24, only id 3 defaults to something other than zero or null: -1. The
                // constructor order is int (id 2), long (id 3), string (id 1).
                long longValue = -1;
                int intValue = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                longValue = z0_2.V(header, parcel);
                            }
                        } else {
                            intValue = z0_2.U(header, parcel);
                        }
                    } else {
                        text = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new Feature(intValue, longValue, text);
            }
            case 25: {
                int end = z0_2.f0(parcel);
                // Kind 25 reads a string (id 1), flags under ids 2, 3, 5 and 6, and an IBinder (id
                // 4) from z0_2.T. The constructor takes them in id order.
                boolean firstFlag = false;
                boolean secondFlag = false;
                boolean thirdFlag = false;
                boolean fourthFlag = false;
                IBinder binder = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            text = z0_2.s(header, parcel);
                            break;
                        case 2:
                            firstFlag = z0_2.R(header, parcel);
                            break;
                        case 3:
                            secondFlag = z0_2.R(header, parcel);
                            break;
                        case 4:
                            binder = z0_2.T(header, parcel);
                            break;
                        case 5:
                            thirdFlag = z0_2.R(header, parcel);
                            break;
                        case 6:
                            fourthFlag = z0_2.R(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                return new zzo(text, firstFlag, secondFlag, binder, thirdFlag, fourthFlag);
            }
            case 26: {
                int end = z0_2.f0(parcel);
                // Kind 26 passes firstInt (id 3), secondInt (id 4), the string (id 2) and flag (id
                // 1), in that order.
                String text = null;
                int secondInt = 0;
                int firstInt = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z0_2.b0(header, parcel);
                                } else {
                                    secondInt = z0_2.U(header, parcel);
                                }
                            } else {
                                firstInt = z0_2.U(header, parcel);
                            }
                        } else {
                            text = z0_2.s(header, parcel);
                        }
                    } else {
                        flag = z0_2.R(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new zzq(firstInt, secondInt, text, flag);
            }
            case 27: {
                int end = z0_2.f0(parcel);
                // Kind 27 passes the string (id 1), the binder (id 2), then flags from ids 3 and
                // 4, which matches id order.
                boolean firstFlag = false;
                boolean secondFlag = false;
                IBinder binder = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    z0_2.b0(header, parcel);
                                } else {
                                    secondFlag = z0_2.R(header, parcel);
                                }
                            } else {
                                firstFlag = z0_2.R(header, parcel);
                            }
                        } else {
                            binder = z0_2.T(header, parcel);
                        }
                    } else {
                        text = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new zzs(text, binder, firstFlag, secondFlag);
            }
            case 28: {
                int end = z0_2.f0(parcel);
                // Kind 28 passes the int from id 2 before the longs from ids 1 and 3.
                long firstLong = 0;
                long secondLong = 0;
                int intValue = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                secondLong = z0_2.V(header, parcel);
                            }
                        } else {
                            intValue = z0_2.U(header, parcel);
                        }
                    } else {
                        firstLong = z0_2.V(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new zzaf(intValue, firstLong, secondLong);
            }
            // Reached for any kind outside 0 to 28. Ids 2 to 12 are recognised, and id 1, like
            // every unlisted id, goes to the default branch.
            default: {
                int end = z0_2.f0(parcel);
                String firstString = null;
                zzpl zzplData = null;
                String secondString = null;
                zzbg firstZzbg = null;
                zzbg secondZzbg = null;
                zzbg thirdZzbg = null;
                String thirdString = null;
                long thirdLong = 0;
                boolean flag = false;
                long firstLong = 0;
                long secondLong = 0;
                while(parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch((char)header) {
                        case 2:
                            firstString = z0_2.s(header, parcel);
                            break;
                        case 3:
                            secondString = z0_2.s(header, parcel);
                            break;
                        case 4:
                            zzplData = (zzpl)z0_2.r(parcel, header, zzpl.CREATOR);
                            break;
                        case 5:
                            firstLong = z0_2.V(header, parcel);
                            break;
                        case 6:
                            flag = z0_2.R(header, parcel);
                            break;
                        case 7:
                            thirdString = z0_2.s(header, parcel);
                            break;
                        case 8:
                            firstZzbg = (zzbg)z0_2.r(parcel, header, zzbg.CREATOR);
                            break;
                        case 9:
                            secondLong = z0_2.V(header, parcel);
                            break;
                        case 10:
                            secondZzbg = (zzbg)z0_2.r(parcel, header, zzbg.CREATOR);
                            break;
                        case 11:
                            thirdLong = z0_2.V(header, parcel);
                            break;
                        case 12:
                            thirdZzbg = (zzbg)z0_2.r(parcel, header, zzbg.CREATOR);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow id order 2 through 12: the two strings, zzpl, a long, the flag,
                // a string, and then zzbg and long values alternating through ids 8 to 12.
                return new zzah(firstString, secondString, zzplData, firstLong, flag, thirdString, firstZzbg, secondLong, secondZzbg, thirdLong, thirdZzbg);
            }
        }
    }
    /**
     * Returns an array of length i whose element type matches the kind's createFromParcel branch.
     * Its slots start as null, and a negative i throws NegativeArraySizeException when the array
     * is created.
     */
    @Override
    public final Object[] newArray(final int i) {
        // Any kind added to createFromParcel needs the same number here. Otherwise that kind falls
        // to the default and gets a zzah array.
        switch(kind) {
            case 0:
                return new LocationAvailability[i];
            case 1:
                return new zzad[i];
            case 2:
                return new LocationRequest[i];
            case 3:
                return new LocationResult[i];
            case 4:
                return new LocationSettingsRequest[i];
            case 5:
                return new LocationSettingsResult[i];
            case 6:
                return new LocationSettingsStates[i];
            case 7:
                return new zzal[i];
            case 8:
                return new SleepClassifyEvent[i];
            case 9:
                return new SleepSegmentEvent[i];
            case 10:
                return new SleepSegmentRequest[i];
            case 11:
                return new zzas[i];
            case 12:
                return new zzb[i];
            case 13:
                return new ActivityRecognitionResult[i];
            case 14:
                return new ActivityTransition[i];
            case 15:
                return new ActivityTransitionEvent[i];
            case 16:
                return new ActivityTransitionRequest[i];
            case 17:
                return new ActivityTransitionResult[i];
            case 18:
                return new CurrentLocationRequest[i];
            case 19:
                return new DetectedActivity[i];
            case 20:
                return new DeviceOrientation[i];
            case 21:
                return new DeviceOrientationRequest[i];
            case 22:
                return new GeofencingRequest[i];
            case 23:
                return new ConnectionResult[i];
            case 24:
                return new Feature[i];
            case 25:
                return new zzo[i];
            case 26:
                return new zzq[i];
            case 27:
                return new zzs[i];
            case 28:
                return new zzaf[i];
            default:
                // Matches the default branch of createFromParcel, so kinds outside 0 to 28 get
                // zzah arrays here as well.
                return new zzah[i];
        }
    }
}
