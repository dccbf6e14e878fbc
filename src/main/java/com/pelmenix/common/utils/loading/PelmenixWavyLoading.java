/*
 * Only the two-argument constructor exists, the one layout inflation calls; indeterminate is
 * forced after the XML attributes are read, overriding them.
 */
package com.pelmenix.common.utils.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** The app's loading indicator: an indeterminate progress spinner. */
public class PelmenixWavyLoading extends ProgressBar {
    public PelmenixWavyLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
