/*
 * Stores a unique work name and a WorkManagerImpl. Each invoke calls
 * CancelWorkRunnable.forNameInline with them on the calling thread and returns Unit, as Function0
 * requires.
 */
package workops;

import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** The body of a cancel-unique-work operation: cancels all work enqueued under the name. */
public final class CancelByNameBlock implements Function0<Unit> {
    private final String name;
    private final WorkManagerImpl workManager;

    public CancelByNameBlock(String name, WorkManagerImpl workManager) {
        this.name = name;
        this.workManager = workManager;
    }

    @Override
    public Unit invoke() {
        CancelWorkRunnable.forNameInline(name, workManager);
        return Unit.INSTANCE;
    }
}
