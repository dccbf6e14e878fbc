package com.google.android.gms.internal.measurement;

import android.content.Context;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.scope.Scope;

import logger.AppLogger;

/** Koin Android helpers. */
public final class i4_2 {
    private i4_2() {
    }

    /** The Android Context bound by androidContext(...) at Koin start. */
    public static Context a(Scope scope) {
        return ModuleExtKt.androidContext(scope);
    }

    /** The application's logger (PelmenixApplication.getLogger()). */
    public static AppLogger l() {
        return AppLogger.INSTANCE;
    }
}
