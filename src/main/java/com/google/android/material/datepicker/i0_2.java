package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/** Material's UtcDates. */
public final class i0_2 {
    private i0_2() {
    }

    /** Today at 00:00 UTC. */
    public static Calendar h() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return utc;
    }
}
