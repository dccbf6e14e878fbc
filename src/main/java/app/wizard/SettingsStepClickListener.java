/*
 * Handles the buttons of a first-run wizard step dialog. The constructor used picks the behaviour,
 * since only the argument order sets kind. Kind 0 opens the step's settings screen and records the
 * step key in the store's third field. If building or starting that intent fails, the step is
 * deferred and the wizard moves on. Kind 1 skips the step: it defers it, closes the dialog and
 * shows the next step.
 */
package app.wizard;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import runtime.KotlinIdioms;
import com.pelmenix.common.presentation.MainActivity;

import app.launcher.ForegroundGuard;
import app.logging.LogCategory;
import app.logging.LogManager;
import gass.GassClient;

public final class SettingsStepClickListener implements DialogInterface.OnClickListener {
    /**
     * Passed on to showNextStep, so the next step gets the same flag.
     */
    public final boolean fromPrompt;
    public final int kind;
    public final GassClient stepStore;
    public final WizardStep step;

    public SettingsStepClickListener(GassClient stepStore, WizardStep step, boolean fromPrompt) {
        this.kind = 0;
        this.stepStore = stepStore;
        this.step = step;
        this.fromPrompt = fromPrompt;
    }

    public SettingsStepClickListener(WizardStep step, GassClient stepStore, boolean fromPrompt) {
        this.kind = 1;
        this.step = step;
        this.stepStore = stepStore;
        this.fromPrompt = fromPrompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0:
                String key = this.step.key;
                // Called before the try, so it runs even when the launch fails.
                ForegroundGuard.pause();
                try {
                    // Set before launching so the step being handled is on record; the catch
                    // clears it again.
                    this.stepStore.third = key;
                    LogManager.info(LogCategory.WIZARD, "FirstRunWizard",
                            "open settings step=" + key);
                    Activity activity = (MainActivity) this.stepStore.first;
                    // The step's intent function builds the Intent from the activity, and any
                    // exception from building or starting it lands in the catch.
                    activity.startActivity(((Intent) this.step.intent.invoke(activity)));
                }
                catch(Exception e) {
                    LogManager.error(LogCategory.WIZARD, "FirstRunWizard",
                            KotlinIdioms.concat("no settings screen for step=", key, ", deferring"), e);
                    this.stepStore.deferStep(key);
                    this.stepStore.third = null;
                    // The dialog is still showing while its button's click runs: closed first, so
                    // that the next step's dialog can show.
                    dialog.dismiss();
                    this.stepStore.showNextStep(this.fromPrompt);
                    return;
                }

                // On success no next step is shown from here.
                return;
            default:
                LogManager.info(LogCategory.WIZARD, "FirstRunWizard",
                        "skipped step=" + this.step.key);
                this.stepStore.deferStep(this.step.key);
                dialog.dismiss();
                this.stepStore.showNextStep(this.fromPrompt);
                return;
        }
    }
}
