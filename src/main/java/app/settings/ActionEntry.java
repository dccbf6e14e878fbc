/*
 * Value pair of a title resource id and a Producer action, compared and hashed by both fields.
 */
package app.settings;

import function.Producer;

public final class ActionEntry {

    public final Producer action;

    public final int titleRes;

    public ActionEntry(int i, Producer producer) {
        this.titleRes = i;
        this.action = producer;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionEntry)) {
            return false;
        }
        ActionEntry actionEntry = (ActionEntry) obj;
        return this.titleRes == actionEntry.titleRes && this.action.equals(actionEntry.action);
    }

    @Override
    public final int hashCode() {
        // Hash is the action's hash plus 31 times titleRes; titleRes 2 with an action hash of 10
        // gives 72.
        return this.action.hashCode() + (this.titleRes * 31);
    }

    @Override
    public final String toString() {
        return "Entry(titleRes=" + this.titleRes + ", action=" + this.action + ")";
    }
}
