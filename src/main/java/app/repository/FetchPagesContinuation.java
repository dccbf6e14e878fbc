/*
 * Holds the suspended state of SyncRepository.fetchPages; resuming stores the incoming value and
 * re-enters fetchPages with this object.
 */
package app.repository;

import continuations.BaseContinuation;

import errors.RepositoryException;

public final class FetchPagesContinuation extends BaseContinuation {

    public Object result;

    public int label;

    public final SyncRepository repository;

    public FetchPagesContinuation(SyncRepository syncRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws RepositoryException {
        // fetchPages may throw RepositoryException, so invokeSuspend declares it and lets it
        // propagate to the caller.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.repository.fetchPages(this);
    }
}
