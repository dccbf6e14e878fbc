/*
 * Holds the views of the panel's idle and progress states as fields and exposes three of them
 * through the binding interface: progressContent as the container, itemProgressBar as the progress
 * bar and itemPercentText as the percent text. getProgressText returns that same percent view, so
 * writes through either getter land on one TextView.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The download progress panel's views (idle and progress states, item and total progress). */
public final class PlayerProgressBinding implements databinding.PlayerProgressBinding {
    public final View idleContent;
    public final View idleActions;
    /**
     * Typed as a ViewGroup because it also serves as the interface's container.
     */
    public final ViewGroup progressContent;
    public final View progressHeader;
    public final View progressDetails;
    public final View progressFooter;
    public final TextView itemCounterText;
    public final ProgressBar itemProgressBar;
    public final TextView itemPercentText;
    public final TextView totalSummaryText;
    public final TextView totalPercentText;
    public final View errorIcon;
    public final TextView errorText;

    /**
     * Arguments are stored in the order given, and several share a type. Swapping two of them
     * still compiles and only shows up as the wrong view updating at runtime.
     */
    public PlayerProgressBinding(View idleContent, View idleActions, ViewGroup progressContent, View progressHeader,
            View progressDetails, View progressFooter, TextView itemCounterText, ProgressBar itemProgressBar,
            TextView itemPercentText, TextView totalSummaryText, TextView totalPercentText, View errorIcon,
            TextView errorText) {
        this.idleContent = idleContent;
        this.idleActions = idleActions;
        this.progressContent = progressContent;
        this.progressHeader = progressHeader;
        this.progressDetails = progressDetails;
        this.progressFooter = progressFooter;
        this.itemCounterText = itemCounterText;
        this.itemProgressBar = itemProgressBar;
        this.itemPercentText = itemPercentText;
        this.totalSummaryText = totalSummaryText;
        this.totalPercentText = totalPercentText;
        this.errorIcon = errorIcon;
        this.errorText = errorText;
    }

    @Override
    public ViewGroup getContainer() {
        return progressContent;
    }

    @Override
    public ProgressBar getProgressBar() {
        return itemProgressBar;
    }

    /** The item's percent text (read by the media setup step). */
    public TextView getProgressText() {
        // The same view as getPercentText, not a separate label.
        return itemPercentText;
    }

    @Override
    public TextView getPercentText() {
        return itemPercentText;
    }
}
