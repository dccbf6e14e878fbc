/*
 * Describes one first-run wizard step: a key, title and body resource IDs, a check for whether the
 * step is already met, and a function that builds the intent for its settings screen. Equality,
 * hashing and the text form use all five fields. Two steps are equal only when their keys, IDs and
 * both functions are equal.
 */
package app.wizard;

import functions.SingleArgFunction;

public final class WizardStep {
    public final int bodyRes;
    public final SingleArgFunction intent;
    public final SingleArgFunction isSatisfied;
    public final String key;
    public final int titleRes;

    public WizardStep(String key, int titleRes, int bodyRes, SingleArgFunction isSatisfied, SingleArgFunction intent) {
        this.key = key;
        this.titleRes = titleRes;
        this.bodyRes = bodyRes;
        this.isSatisfied = isSatisfied;
        this.intent = intent;
    }

    /** Whether the step's permission or setting is already in place, so it need not be shown. */
    public boolean isSatisfied(android.content.Context context) {
        // The function's result is cast and unboxed, so a null result throws NullPointerException
        // and a non-Boolean one throws ClassCastException.
        return (Boolean) this.isSatisfied.invoke(context);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof WizardStep)) {
            return false;
        }

        WizardStep step = (WizardStep) other;
        if(!this.key.equals(step.key)) {
            return false;
        }

        if(this.titleRes != step.titleRes) {
            return false;
        }

        if(this.bodyRes != step.bodyRes) {
            return false;
        }

        if(!this.isSatisfied.equals(step.isSatisfied)) {
            return false;
        }

        if(!this.intent.equals(step.intent)) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the same order as equals with multiplier 31 (0x1F), so equal steps
        // give equal hashes.
        int result = ((this.key.hashCode() * 0x1F + this.titleRes) * 0x1F + this.bodyRes) * 0x1F;
        result = (this.isSatisfied.hashCode() + result) * 0x1F;
        return this.intent.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "Step(key=" + this.key + ", titleRes=" + this.titleRes + ", bodyRes=" + this.bodyRes +
                ", isSatisfied=" + this.isSatisfied + ", intent=" + this.intent + ")";
    }
}
