/*
 * Reacts to a dialog closing in one of four ways chosen by kind. Either the wizard forgets its
 * current dialog, or the content, logs or clock-check dialog stops its background work by
 * cancelling its scope or job.
 */
package app.wizard;

import android.content.DialogInterface;

import coroutines.CancellableTask;
import coroutines.CoroutineUtils;

import debug.ClockCheckDialog;
import debug.ContentRepository;
import debug.LogsDialog;

import gass.GassClient;

public final class WizardDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public WizardDismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (this.kind) {
            case 0:
                // Only the dialog on record is forgotten (a closed one may already have a successor).
                GassClient wizard = (GassClient) this.target;
                if (wizard.fourth == dialog) wizard.fourth = null;
                return;
            case 1:
                CoroutineUtils.cancel(((ContentRepository) this.target).scope);
                return;
            case 2:
                // A null job means there is nothing to cancel.
                CancellableTask job = ((LogsDialog) this.target).job;
                if (job != null) {
                    job.cancel(null);
                }

                return;
            default:
                // Every kind other than 0, 1 and 2 is treated as the clock-check dialog.
                CoroutineUtils.cancel(((ClockCheckDialog) this.target).scope);
                return;
        }
    }
}
