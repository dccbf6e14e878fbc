package com.google.android.material.datepicker;

import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;

/** Material's DateFormatTextWatcher: the field it checks, its date format, and what an invalid date does. */
public abstract class DateTextWatcher implements TextWatcher {
    public final TextInputLayout y;
    public final DateFormat A;

    protected DateTextWatcher(TextInputLayout layout, DateFormat format) {
        this.y = layout;
        this.A = format;
    }

    /** onInvalidDate. */
    public abstract void a();
}
