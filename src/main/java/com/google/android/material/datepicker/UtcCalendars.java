/*
 * Builds a UTC calendar holding the current UTC date at midnight.
 */
package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/** Material's UtcDates. */
public final class UtcCalendars {
    private UtcCalendars() {
    }

    /** Today at 00:00 UTC. */
    public static Calendar getTodayCalendar() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() unsets every field, so set(year, month, day) leaves hour through millisecond at
        // 0; at 23:30 in UTC-2, already 01:30 UTC, the result is the next day.
        utc.clear();
        utc.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        return utc;
    }
}
