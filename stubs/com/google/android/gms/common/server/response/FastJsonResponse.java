package com.google.android.gms.common.server.response;

import android.os.Parcelable;
import app.field.parcel.FieldCreator;
import com.google.android.gms.common.server.converter.zaa;

/** Stand-in for Play services' FastJsonResponse: only its Field, the description of one JSON field. */
public abstract class FastJsonResponse {
    /**
     * A field's version, input/output types and array flags, output name, safe-parcel id, concrete
     * class name and converter. Its CREATOR is the app's FieldCreator.
     */
    public static class Field<I, O> {
        public static final Parcelable.Creator<Field> CREATOR = (Parcelable.Creator) new FieldCreator();

        public final int versionCode;
        public final int typeIn;
        public final boolean typeInArray;
        public final int typeOut;
        public final boolean typeOutArray;
        public final String outputFieldName;
        public final int safeParcelableFieldId;
        public final String concreteTypeName;
        public final zaa converter;

        public Field(int versionCode, int typeIn, boolean typeInArray, int typeOut, boolean typeOutArray, String outputFieldName,
                int safeParcelableFieldId, String concreteTypeName, zaa converter) {
            this.versionCode = versionCode;
            this.typeIn = typeIn;
            this.typeInArray = typeInArray;
            this.typeOut = typeOut;
            this.typeOutArray = typeOutArray;
            this.outputFieldName = outputFieldName;
            this.safeParcelableFieldId = safeParcelableFieldId;
            this.concreteTypeName = concreteTypeName;
            // The converter is kept as its zaa wrapper, while Play services' Field unwraps it into
            // the converter it carries.
            this.converter = converter;
        }
    }
}
