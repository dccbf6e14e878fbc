/*
 * Holds the suspended state of SyncRepository.clearCache; resuming through invokeSuspend re-enters
 * clearCache with this object as its continuation.
 */
package app.repository;

import continuations.BaseContinuation;

public final class ClearCacheContinuation extends BaseContinuation {

    public Object result;

    public int label;

    public final SyncRepository repository;

    public ClearCacheContinuation(SyncRepository syncRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the low 31 bits, so label 2 becomes 0x80000002.
        this.label |= Integer.MIN_VALUE;
        return this.repository.clearCache(0L, this);
    }
}
