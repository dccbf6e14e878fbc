/*
 * Holds the suspended state of SyncRepository.refresh; resuming re-enters refresh with this object
 * as its continuation.
 */
package app.repository;

import continuations.BaseContinuation;

public final class RefreshContinuation extends BaseContinuation {

    public Object result;

    public int label;

    public final SyncRepository repository;

    public RefreshContinuation(SyncRepository syncRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit is set and the low bits kept: label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.refresh(this);
    }
}
