/*
 * Returning true from handleJobException tells the job the failure is handled. Before that, the
 * failure is passed to the context's CoroutineExceptionHandler, or to the thread's
 * uncaught-exception handler when the context has none.
 */
package async;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/** A top-level coroutine whose uncaught failure goes to the context's exception handler (kotlinx StandaloneCoroutine). */
public final class StandaloneTask extends CoroutineBase {
    public final int kind;

    public StandaloneTask(CoroutineContext context, boolean active, int kind) {
        super(context, true, active);
        this.kind = kind;
    }

    @Override
    protected boolean handleJobException(Throwable exception) {
        CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), exception);
        return true;
    }
}
