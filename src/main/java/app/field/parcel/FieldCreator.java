/*
 * Rebuilds a FastJsonResponse.Field from a parcel by reading tagged entries while the parcel
 * position is below the end value taken at the start. Each entry's header is switched on to pick
 * one of nine constructor values, and any value whose entry never appears keeps its default of 0,
 * false or null. The collected values are then passed to the Field constructor in tag order.
 */
package app.field.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.room.z0_2;

import com.google.android.gms.common.server.converter.zaa;
import com.google.android.gms.common.server.response.FastJsonResponse;

public final class FieldCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = z0_2.f0(parcel);
        String outputName = null;
        String className = null;
        zaa converter = null;
        int fieldId = 0;

        int version = 0;
        int inType = 0;
        boolean inIsArray = false;
        boolean outIsArray = false;
        int outType = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Casting to char keeps only the low 16 bits of the header, so the tag comes from
            // those bits alone; tags 1 to 9 are recognised and every other value falls to the
            // default branch.
            switch ((char) readInt) {
                case 1:
                    version = z0_2.U(readInt, parcel);
                    break;
                case 2:
                    inType = z0_2.U(readInt, parcel);
                    break;
                case 3:
                    inIsArray = z0_2.R(readInt, parcel);
                    break;
                case 4:
                    outType = z0_2.U(readInt, parcel);
                    break;
                case 5:
                    outIsArray = z0_2.R(readInt, parcel);
                    break;
                case 6:
                    outputName = z0_2.s(readInt, parcel);
                    break;
                case 7:
                    fieldId = z0_2.U(readInt, parcel);
                    break;
                case 8:
                    className = z0_2.s(readInt, parcel);
                    break;
                case 9:
                    converter = (zaa) z0_2.r(parcel, readInt, zaa.CREATOR);
                    break;
                default:
                    z0_2.b0(readInt, parcel);
                    break;
            }
        }
        z0_2.w(end, parcel);

        return new FastJsonResponse.Field<>(version, inType, inIsArray, outType, outIsArray, outputName, fieldId, className, converter);
    }


    @Override
    public final Object[] newArray(int size) {
        // Creates an empty array of the requested size for the Parcelable machinery to fill.
        return new FastJsonResponse.Field[size];
    }
}
