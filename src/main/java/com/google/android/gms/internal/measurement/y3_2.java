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

    // WorkManager's column converters (WorkTypeConverters), read by the workspec queries.

    public static androidx.work.WorkInfo.State w(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToState(value);
    }

    public static androidx.work.BackoffPolicy t(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToBackoffPolicy(value);
    }

    public static androidx.work.NetworkType u(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToNetworkType(value);
    }

    public static androidx.work.OutOfQuotaPolicy v(int value) {
        return androidx.work.impl.model.WorkTypeConverters.intToOutOfQuotaPolicy(value);
    }

    public static androidx.work.impl.utils.NetworkRequestCompat J(byte[] bytes) {
        return androidx.work.impl.model.WorkTypeConverters.toNetworkRequest$work_runtime_release(bytes);
    }

    public static java.util.LinkedHashSet<androidx.work.Constraints.ContentUriTrigger> a(byte[] bytes) {
        return new java.util.LinkedHashSet<>(androidx.work.impl.model.WorkTypeConverters.byteArrayToSetOfTriggers(bytes));
    }
}
