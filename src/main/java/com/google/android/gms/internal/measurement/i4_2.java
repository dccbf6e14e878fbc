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

    /**
     * Whether today lies in the schedule's date window: not before its start date and not after its
     * end date (ISO dates; an empty one leaves that side open).
     */
    public static boolean c(dto.Schedule schedule) {
        java.time.LocalDate today = java.time.LocalDate.now();
        if (!schedule.getStartDate().isEmpty() && today.isBefore(java.time.LocalDate.parse(schedule.getStartDate()))) {
            return false;
        }
        return schedule.getEndDate().isEmpty() || !today.isAfter(java.time.LocalDate.parse(schedule.getEndDate()));
    }

    /** The application's logger (PelmenixApplication.getLogger()). */
    public static AppLogger l() {
        return AppLogger.INSTANCE;
    }
}
