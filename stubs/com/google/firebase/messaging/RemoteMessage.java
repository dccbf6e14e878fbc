package com.google.firebase.messaging;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import app.dispatch.MultiParcelCreator;

/**
 * Stand-in for Firebase messaging's RemoteMessage: the message's extras bundle (shrunk y), written
 * as SafeParcel field 2. Its CREATOR is the app's MultiParcelCreator (its default kind).
 */
public final class RemoteMessage implements Parcelable {
    public static final Parcelable.Creator<RemoteMessage> CREATOR = (Parcelable.Creator) new MultiParcelCreator(15);

    /**
     * No constructor sets this, unlike Firebase's RemoteMessage(Bundle), so it stays null until
     * assigned.
     */
    public Bundle y;

    public String getFrom() {
        return y == null ? null : y.getString("from");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(20293, dest);
        SafeParcelWriter.writeBundle(dest, 2, y);
        SafeParcelWriter.finishObjectHeader(start, dest);
    }
}
