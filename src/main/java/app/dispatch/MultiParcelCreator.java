/*
 * Acts as one Parcelable.Creator for sixteen result types, where the int fixed at construction
 * chooses which object createFromParcel builds and which array newArray allocates. Every branch
 * follows the same shape. It takes an end position from z0_2.f0 and loops while the parcel
 * position is below that end. Each pass reads an int header, whose low 16 bits (the char cast)
 * pick a field id, and passes each listed id to a matching z0_2 call and every other id to
 * z0_2.b0. After the loop it calls z0_2.w with the same end and only then constructs the result.
 * Two static methods write zzbg and zzpl with SafeParcelWriter, using the field ids that cases 2
 * and 7 read back.
 */
package app.dispatch;

import android.content.Intent;
import android.database.CursorWindow;
import android.os.Bundle;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import androidx.room.z0_2;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.measurement.internal.zzao;
import com.google.android.gms.measurement.internal.zzbe;
import com.google.android.gms.measurement.internal.zzbg;
import com.google.android.gms.measurement.internal.zzoh;
import com.google.android.gms.measurement.internal.zzom;
import com.google.android.gms.measurement.internal.zzoo;
import com.google.android.gms.measurement.internal.zzoq;
import com.google.android.gms.measurement.internal.zzpl;
import com.google.android.gms.measurement.internal.zzr;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;

public final class MultiParcelCreator implements Parcelable.Creator {
    /**
     * Selects the branch in both createFromParcel and newArray. Values 0 to 14 pick fixed types,
     * and every other value, including negative ones, picks RemoteMessage. It is final, so one
     * instance always builds the same type.
     */
    public final int type;

    /**
     * Accepts any int without a range check. An out-of-range value is not rejected; it quietly
     * gets the RemoteMessage behaviour in both methods.
     */
    public MultiParcelCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case builds a new object from locals that start at defaults. A field id missing
        // from the parcel leaves its default in place, and an id that appears twice keeps the last
        // value read.
        switch (this.type) {
            case 0: {
                int end = z0_2.f0(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header as the id. A header
                    // whose low half is 1 fills the Bundle; any other id goes to b0, and the
                    // Bundle stays null if id 1 never appears.
                    if (((char) header) != 1) {
                        z0_2.b0(header, parcel);
                    } else {
                        bundle = z0_2.n(header, parcel);
                    }
                }
                // Every case pairs this call with the f0 call at its start, passing the end that
                // f0 returned, and it comes after the loop has stopped at or past that end.
                z0_2.w(end, parcel);
                return new zzao(bundle);
            }
            case 1: {
                int end = z0_2.f0(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Same shape as case 0, but the Bundle sits under id 2. A parcel that carries
                    // it under id 1 would reach b0 here and yield a null Bundle.
                    if (((char) header) != 2) {
                        z0_2.b0(header, parcel);
                    } else {
                        bundle = z0_2.n(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                return new zzbe(bundle);
            }
            case 2: {
                int end = z0_2.f0(parcel);
                String field2 = null;
                String field4 = null;
                zzbe bundleWrapper = null;
                long field5 = 0;
                // Reads ids 2, 3, 4 and 5, which are exactly the ids writeEvent emits. Id 1 is not
                // read and falls to b0 like any unknown id.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id == 2) {
                        field2 = z0_2.s(header, parcel);
                    } else if (id == 3) {
                        // Id 3 holds a nested object created through zzbe.CREATOR and cast to
                        // zzbe. It stays null when the id is absent.
                        bundleWrapper = (zzbe) z0_2.r(parcel, header, zzbe.CREATOR);
                    } else if (id == 4) {
                        field4 = z0_2.s(header, parcel);
                    } else if (id != 5) {
                        z0_2.b0(header, parcel);
                    } else {
                        field5 = z0_2.V(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in id order 2, 3, 4, 5, and field5 defaults to 0 when id 5 is
                // missing.
                return new zzbg(field2, bundleWrapper, field4, field5);
            }
            case 3: {
                int end = z0_2.f0(parcel);
                int i = 0;
                long j = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    // The nested ifs route ids 1, 2 and 3 and send everything else to b0. They act
                    // as a switch written inside out, with the innermost branch handling id 3.
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                i = z0_2.U(header, parcel);
                            }
                        } else {
                            j = z0_2.V(header, parcel);
                        }
                    } else {
                        text = z0_2.s(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in reverse id order: id 3 (int) first, then id 2 (long), then id 1
                // (string).
                return new zzoh(i, j, text);
            }
            case 4: {
                int end = z0_2.f0(parcel);
                long field1 = 0;
                long field6 = 0;
                Bundle bundle = null;
                String field7 = null;
                byte[] bytes = null;
                String field3 = null;
                int field5 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // A switch on the char id covers ids 1 to 7 here. Ids 0 and above 7 go to the
                    // default branch.
                    switch ((char) header) {
                        case 1:
                            field1 = z0_2.V(header, parcel);
                            break;
                        case 2:
                            bytes = z0_2.o(header, parcel);
                            break;
                        case 3:
                            field3 = z0_2.s(header, parcel);
                            break;
                        case 4:
                            bundle = z0_2.n(header, parcel);
                            break;
                        case 5:
                            field5 = z0_2.U(header, parcel);
                            break;
                        case 6:
                            field6 = z0_2.V(header, parcel);
                            break;
                        case 7:
                            field7 = z0_2.s(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in id order 1 through 7. The locals are declared in a different
                // order, so match them by id, not by position.
                return new zzom(field1, bytes, field3, bundle, field5, field6, field7);
            }
            case 5: {
                int end = z0_2.f0(parcel);
                ArrayList arrayList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        z0_2.b0(header, parcel);
                    } else {
                        // X gives the byte length of the id 1 payload, and start marks where that
                        // payload begins. Together they fix the position the reader jumps to
                        // afterwards.
                        int size = z0_2.X(header, parcel);
                        int start = parcel.dataPosition();
                        // A zero size yields a null list, not an empty one. An empty list needs a
                        // nonzero size with a stored count of 0.
                        if (size == 0) {
                            arrayList = null;
                        } else {
                            ArrayList values = new ArrayList();
                            // The payload is a count followed by that many ints, each boxed into
                            // the list in order.
                            int count = parcel.readInt();
                            for (int index = 0; index < count; index++) {
                                values.add(Integer.valueOf(parcel.readInt()));
                            }
                            // Jumps to start + size instead of relying on what was read. With
                            // count 3, the reads consume 4 + 3 * 4 = 16 bytes, so a size of 16
                            // lands exactly at the end, and any larger size skips the extra bytes.
                            parcel.setDataPosition(start + size);
                            arrayList = values;
                        }
                    }
                }
                z0_2.w(end, parcel);
                return new zzoo(arrayList);
            }
            case 6: {
                int end = z0_2.f0(parcel);
                ArrayList list = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 1) {
                        z0_2.b0(header, parcel);
                    } else {
                        // The elements of the list under id 1 come from zzom.CREATOR, and zzom is
                        // also the type that case 4 returns.
                        list = z0_2.v(parcel, header, zzom.CREATOR);
                    }
                }
                z0_2.w(end, parcel);
                return new zzoq(list);
            }
            case 7: {
                int end = z0_2.f0(parcel);
                int field1 = 0;
                long field3 = 0;
                String field2 = null;
                Long l = null;
                Float f = null;
                Double d = null;
                String field7 = null;
                String field6 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Reads ids 1 to 8, which covers every id writeUserAttribute writes plus id 5,
                    // the Float.
                    switch ((char) header) {
                        case 1:
                            field1 = z0_2.U(header, parcel);
                            break;
                        case 2:
                            field2 = z0_2.s(header, parcel);
                            break;
                        case 3:
                            field3 = z0_2.V(header, parcel);
                            break;
                        case 4:
                            l = z0_2.W(header, parcel);
                            break;
                        case 5:
                            // A zero length here means the Float is stored as absent, so it
                            // becomes null rather than 0.0f.
                            int floatSize = z0_2.X(header, parcel);
                            if (floatSize == 0) {
                                f = null;
                                break;
                            } else {
                                // The 4 passed to g0 here and the 8 passed for the Double equal
                                // the bytes that readFloat and readDouble then consume. That width
                                // is the only difference between the two branches.
                                z0_2.g0(parcel, floatSize, 4);
                                f = Float.valueOf(parcel.readFloat());
                                break;
                            }
                        case 6:
                            field6 = z0_2.s(header, parcel);
                            break;
                        case 7:
                            field7 = z0_2.s(header, parcel);
                            break;
                        case 8:
                            int doubleSize = z0_2.X(header, parcel);
                            if (doubleSize == 0) {
                                d = null;
                                break;
                            } else {
                                z0_2.g0(parcel, doubleSize, 8);
                                d = Double.valueOf(parcel.readDouble());
                                break;
                            }
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in id order 1 through 8, with the Double from id 8 last.
                return new zzpl(field1, field2, field3, l, f, field6, field7, d);
            }
            case 8: {
                int end = z0_2.f0(parcel);
                String field2 = null;
                String field3 = null;
                String field4 = null;
                String field5 = null;
                long field6 = 0;
                long field7 = 0;
                String field8 = null;
                // Defaults differ by field and apply whenever an id is absent. Ids 9 and 16 start
                // true, id 11 starts at -2147483648 (the int minimum widened to long), id 30
                // starts at 100, and ids 25, 26, 31 and 36 start as empty strings rather than
                // null.
                boolean field9 = true;
                boolean field10 = false;
                long field11 = -2147483648L;
                String field12 = null;
                long field14 = 0;
                int field15 = 0;
                boolean field16 = true;
                boolean field18 = false;
                Boolean field21 = null;
                long field22 = 0;
                ArrayList field23 = null;
                String field25 = "";
                String field26 = "";
                String field27 = null;
                boolean field28 = false;
                long field29 = 0;
                int field30 = 100;
                String field31 = "";
                int field32 = 0;
                long field34 = 0;
                String field35 = null;
                String field36 = "";
                long field37 = 0;
                int field38 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Ids 1, 13, 17, 19, 20, 24 and 33 have no case, so they fall to b0 along with
                    // any id above 38.
                    switch ((char) header) {
                        case 2:
                            field2 = z0_2.s(header, parcel);
                            break;
                        case 3:
                            field3 = z0_2.s(header, parcel);
                            break;
                        case 4:
                            field4 = z0_2.s(header, parcel);
                            break;
                        case 5:
                            field5 = z0_2.s(header, parcel);
                            break;
                        case 6:
                            field6 = z0_2.V(header, parcel);
                            break;
                        case 7:
                            field7 = z0_2.V(header, parcel);
                            break;
                        case 8:
                            field8 = z0_2.s(header, parcel);
                            break;
                        case 9:
                            field9 = z0_2.R(header, parcel);
                            break;
                        case 10:
                            field10 = z0_2.R(header, parcel);
                            break;
                        case 11:
                            field11 = z0_2.V(header, parcel);
                            break;
                        case 12:
                            field12 = z0_2.s(header, parcel);
                            break;
                        case 14:
                            field14 = z0_2.V(header, parcel);
                            break;
                        case 15:
                            field15 = z0_2.U(header, parcel);
                            break;
                        case 16:
                            field16 = z0_2.R(header, parcel);
                            break;
                        case 18:
                            field18 = z0_2.R(header, parcel);
                            break;
                        case 21:
                            // Gives a three-state value. A zero length means null; otherwise the
                            // next int becomes true for any nonzero value and false for 0.
                            int boolSize = z0_2.X(header, parcel);
                            if (boolSize == 0) {
                                field21 = null;
                                break;
                            } else {
                                z0_2.g0(parcel, boolSize, 4);
                                field21 = Boolean.valueOf(parcel.readInt() != 0);
                                break;
                            }
                        case 22:
                            field22 = z0_2.V(header, parcel);
                            break;
                        case 23:
                            field23 = z0_2.t(header, parcel);
                            break;
                        case 25:
                            field25 = z0_2.s(header, parcel);
                            break;
                        case 26:
                            field26 = z0_2.s(header, parcel);
                            break;
                        case 27:
                            field27 = z0_2.s(header, parcel);
                            break;
                        case 28:
                            field28 = z0_2.R(header, parcel);
                            break;
                        case 29:
                            field29 = z0_2.V(header, parcel);
                            break;
                        case 30:
                            field30 = z0_2.U(header, parcel);
                            break;
                        case 31:
                            field31 = z0_2.s(header, parcel);
                            break;
                        // Ids from 32 up are written as char literals: ' ' is 32, '"' is 34, '#'
                        // is 35, '$' is 36, '%' is 37 and '&' is 38.
                        case ' ':
                            field32 = z0_2.U(header, parcel);
                            break;
                        case '\"':
                            field34 = z0_2.V(header, parcel);
                            break;
                        case '#':
                            field35 = z0_2.s(header, parcel);
                            break;
                        case '$':
                            field36 = z0_2.s(header, parcel);
                            break;
                        case '%':
                            field37 = z0_2.V(header, parcel);
                            break;
                        case '&':
                            field38 = z0_2.U(header, parcel);
                            break;
                        default:
                            z0_2.b0(header, parcel);
                            break;
                    }
                }
                z0_2.w(end, parcel);
                // Arguments follow ascending id order from 2 to 38, skipping the ids with no case.
                // A new id needs its local inserted at the matching position.
                return new zzr(field2, field3, field4, field5, field6, field7, field8, field9, field10, field11, field12, field14, field15, field16, field18, field21, field22, field23, field25, field26, field27, field28, field29, field30, field31, field32, field34, field35, field36, field37, field38);
            }
            case 9: {
                int end = z0_2.f0(parcel);
                int field1 = 0;
                ParcelFileDescriptor parcelFileDescriptor = null;
                int field3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                field3 = z0_2.U(header, parcel);
                            }
                        } else {
                            parcelFileDescriptor = (ParcelFileDescriptor) z0_2.r(parcel, header, ParcelFileDescriptor.CREATOR);
                        }
                    } else {
                        field1 = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in id order 1, 2, 3, and the descriptor stays null when id 2 is
                // absent.
                return new BitmapTeleporter(field1, parcelFileDescriptor, field3);
            }
            case 10: {
                int end = z0_2.f0(parcel);
                String[] names = null;
                Bundle bundle = null;
                CursorWindow[] windows = null;
                int field3 = 0;
                int field1000 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                if (id != 4) {
                                    // Id 1000 is compared against the full 16-bit char, so it is
                                    // matched like any small id and sits outside the 1 to 4 range
                                    // of the other fields.
                                    if (id != 1000) {
                                        z0_2.b0(header, parcel);
                                    } else {
                                        field1000 = z0_2.U(header, parcel);
                                    }
                                } else {
                                    bundle = z0_2.n(header, parcel);
                                }
                            } else {
                                field3 = z0_2.U(header, parcel);
                            }
                        } else {
                            windows = (CursorWindow[]) z0_2.u(parcel, header, CursorWindow.CREATOR);
                        }
                    } else {
                        // The name array at id 1 uses the same length-then-skip pattern as case 5.
                        // A zero length leaves names null, and otherwise the position moves to
                        // start + size after createStringArray.
                        int size = z0_2.X(header, parcel);
                        int start = parcel.dataPosition();
                        if (size == 0) {
                            names = null;
                        } else {
                            names = parcel.createStringArray();
                            parcel.setDataPosition(start + size);
                        }
                    }
                }
                z0_2.w(end, parcel);
                // Arguments put the id 1000 value first, followed by the values of ids 1, 2, 3 and
                // 4.
                DataHolder dataHolder = new DataHolder(field1000, names, windows, field3, bundle);
                // Map each name to its index, then record the running row offset of every window.
                dataHolder.A = new Bundle();
                int column = 0;
                while (true) {
                    String[] holderNames = dataHolder.z;
                    if (column >= holderNames.length) {
                        break;
                    }
                    // Bundle.putInt replaces an existing key, so when two columns share a name,
                    // the later column index wins.
                    dataHolder.A.putInt(holderNames[column], column);
                    column++;
                }
                CursorWindow[] holderWindows = dataHolder.B;
                // The offset array has one slot per window, read from B after construction, so it
                // matches the window count that B holds.
                dataHolder.E = new int[holderWindows.length];
                int rowOffset = 0;
                for (int index = 0; index < holderWindows.length; index++) {
                    dataHolder.E[index] = rowOffset;
                    // This simplifies to rowOffset = start + numRows of the current window. For a
                    // first window starting at 0 with 10 rows, E[0] is 0 and the next offset is
                    // 10. If the second window starts at 8 with 5 rows, E[1] is 10 and the next
                    // offset is 13, so an overlap is not counted twice.
                    rowOffset += dataHolder.B[index].getNumRows() - (rowOffset - dataHolder.B[index].getStartPosition());
                }
                return dataHolder;
            }
            case 11: {
                int end = z0_2.f0(parcel);
                int field1 = 0;
                int field2 = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                intent = (Intent) z0_2.r(parcel, header, Intent.CREATOR);
                            }
                        } else {
                            field2 = z0_2.U(header, parcel);
                        }
                    } else {
                        field1 = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in id order 1, 2, 3, and the Intent stays null when id 3 is
                // absent.
                return new zaa(field1, field2, intent);
            }
            case 12: {
                int end = z0_2.f0(parcel);
                ArrayList list = null;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            text = z0_2.s(header, parcel);
                        }
                    } else {
                        list = z0_2.t(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments are reversed from id order: the id 2 string comes first, then the id 1
                // list.
                return new zag(text, list);
            }
            case 13: {
                int end = z0_2.f0(parcel);
                zat wrappedParcel = null;
                int field1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            z0_2.b0(header, parcel);
                        } else {
                            wrappedParcel = (zat) z0_2.r(parcel, header, zat.CREATOR);
                        }
                    } else {
                        field1 = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in id order 1, 2.
                return new zai(field1, wrappedParcel);
            }
            case 14: {
                int end = z0_2.f0(parcel);
                ConnectionResult connectionResult = null;
                int field1 = 0;
                zav wrappedParcel = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char id = (char) header;
                    if (id != 1) {
                        if (id != 2) {
                            if (id != 3) {
                                z0_2.b0(header, parcel);
                            } else {
                                wrappedParcel = (zav) z0_2.r(parcel, header, zav.CREATOR);
                            }
                        } else {
                            connectionResult = (ConnectionResult) z0_2.r(parcel, header, ConnectionResult.CREATOR);
                        }
                    } else {
                        field1 = z0_2.U(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                // Arguments run in id order 1, 2, 3. Either nested object stays null when its id
                // is missing.
                return new zak(field1, connectionResult, wrappedParcel);
            }
            default: {
                // Reached for any type outside 0 to 14. It reads only id 2 as a Bundle and sends
                // everything else to b0.
                int end = z0_2.f0(parcel);
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if (((char) header) != 2) {
                        z0_2.b0(header, parcel);
                    } else {
                        bundle = z0_2.n(header, parcel);
                    }
                }
                z0_2.w(end, parcel);
                RemoteMessage remoteMessage = new RemoteMessage();
                // The Bundle is assigned to y after a no-argument construction instead of being
                // passed in, and it stays null when id 2 is absent.
                remoteMessage.y = bundle;
                return remoteMessage;
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        // This switch must mirror the one in createFromParcel so the array element type matches
        // the objects built. A case added to one switch needs the same case in the other.
        switch (this.type) {
            case 0:
                return new zzao[i];
            case 1:
                return new zzbe[i];
            case 2:
                return new zzbg[i];
            case 3:
                return new zzoh[i];
            case 4:
                return new zzom[i];
            case 5:
                return new zzoo[i];
            case 6:
                return new zzoq[i];
            case 7:
                return new zzpl[i];
            case 8:
                return new zzr[i];
            case 9:
                return new BitmapTeleporter[i];
            case 10:
                return new DataHolder[i];
            case 11:
                return new zaa[i];
            case 12:
                return new zag[i];
            case 13:
                return new zai[i];
            case 14:
                return new zak[i];
            default:
                return new RemoteMessage[i];
        }
    }

    /**
     * Writes the layout that case 2 of createFromParcel reads: a string under 2, a nested object
     * under 3 with flags i, a string under 4 and a long under 5.
     */
    public static void writeEvent(zzbg value, Parcel parcel, int i) {
        String str = value.y;
        // The value from this call goes to finishObjectHeader after the last field, so every field write
        // belongs between the two calls.
        int start = SafeParcelWriter.beginObjectHeader(20293, parcel);
        SafeParcelWriter.writeString(parcel, 2, str);
        SafeParcelWriter.writeParcelable(parcel, 3, value.z, i);
        SafeParcelWriter.writeString(parcel, 4, value.A);
        long j = value.B;
        // The long has no helper call here, so its header is written by hand with size 8, the byte
        // width of the writeLong that follows. The two lines must stay adjacent.
        SafeParcelWriter.writeHeader(parcel, 5, 8);
        parcel.writeLong(j);
        SafeParcelWriter.finishObjectHeader(start, parcel);
    }

    /**
     * Writes the layout that case 7 of createFromParcel reads, covering ids 1, 2, 3, 4, 6, 7 and
     * 8. Id 5 is not written, so that case leaves its Float null for output of this method.
     */
    public static void writeUserAttribute(zzpl value, Parcel parcel) {
        int i = value.y;
        int start = SafeParcelWriter.beginObjectHeader(20293, parcel);
        // The header for id 1 declares 4 bytes to match the single writeInt that follows.
        SafeParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(i);
        SafeParcelWriter.writeString(parcel, 2, value.z);
        long j = value.A;
        // Declares 8 bytes for id 3 so the header agrees with the writeLong on the next line.
        SafeParcelWriter.writeHeader(parcel, 3, 8);
        parcel.writeLong(j);
        SafeParcelWriter.writeLongObject(parcel, 4, value.B);
        SafeParcelWriter.writeString(parcel, 6, value.C);
        SafeParcelWriter.writeString(parcel, 7, value.D);
        Double d = value.E;
        // A null Double writes no id 8 header at all, so the reader keeps its own null default for
        // that field.
        if (d != null) {
            SafeParcelWriter.writeHeader(parcel, 8, 8);
            parcel.writeDouble(d.doubleValue());
        }
        // Receives the position returned by beginObjectHeader, which every field write above
        // depends on being paired with.
        SafeParcelWriter.finishObjectHeader(start, parcel);
    }
}
