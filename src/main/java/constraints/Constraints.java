/*
 * Exposes WorkManager's top-level Kotlin listen function as a static Java method; the returned Job
 * is how the caller stops the listener's updates.
 */
package constraints;

import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.impl.constraints.WorkConstraintsTrackerKt;
import androidx.work.impl.model.WorkSpec;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Job;

/** WorkManager's WorkConstraintsTracker.listen under the name the copies call it by. */
public final class Constraints {
    private Constraints() {
    }

    /** Tracks the spec's constraints on the dispatcher; each change goes to the listener until the job is cancelled. */
    public static Job listen(WorkConstraintsTracker tracker, WorkSpec workSpec, CoroutineDispatcher dispatcher,
            OnConstraintsStateChangedListener listener) {
        // Pure delegation: the tracker, spec, dispatcher and listener pass through unchanged.
        return WorkConstraintsTrackerKt.listen(tracker, workSpec, dispatcher, listener);
    }
}
