package com.google.android.gms.internal.measurement;

import android.content.Context;

/** Shared static helpers (shrunk names), one job each. */
public final class y3_2 {
    private y3_2() {
    }

    /** The app's name: its application label. */
    public static String m(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
