/*
 * Carries the TextInputLayout and DateFormat that a subclass uses to check typed dates; both are
 * public, final and set once. Subclasses supply TextWatcher's callbacks and, through
 * onInvalidDate, the reaction to text that fails as a date.
 */
package com.google.android.material.datepicker;

import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/** Material's DateFormatTextWatcher: the field it checks, its date format, and what an invalid date does. */
public abstract class DateTextWatcher implements TextWatcher {
    public final TextInputLayout textInputLayout;
    public final DateFormat dateFormat;

    protected DateTextWatcher(TextInputLayout layout, DateFormat format) {
        this.textInputLayout = layout;
        this.dateFormat = format;
    }

    /** What an invalid date does. */
    public abstract void onInvalidDate();
}
