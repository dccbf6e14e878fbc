/*
 * Wraps one StartStopToken, either given directly or built from a work spec id and generation.
 */
package work;

import androidx.work.impl.StartStopToken;
import androidx.work.impl.model.WorkGenerationalId;

/** The token of one started piece of work (WorkManager's StartStopToken for a work spec id). */
public final class WorkSpecId {
    public final StartStopToken token;

    public WorkSpecId(StartStopToken token) {
        this.token = token;
    }

    /**
     * Each call makes a new token, even for the same id and generation.
     */
    public WorkSpecId(String workSpecId, int generation) {
        this(new StartStopToken(new WorkGenerationalId(workSpecId, generation)));
    }
}
