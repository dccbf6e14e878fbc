/*
 * Holds the suspended state of SyncRepository.loadPayload, with error and connection slots; unlike
 * its siblings, the constructor accepts any Kotlin Continuation rather than only a
 * BaseContinuation.
 */
package app.repository;

import kotlin.coroutines.Continuation;

import errors.RepositoryException;

import functions.ConnectionAction;

import continuations.BaseContinuation;

public final class LoadPayloadContinuation extends BaseContinuation {

    public RepositoryException error;

    public ConnectionAction connection;

    public Object result;

    public int label;

    public final SyncRepository repository;

    public LoadPayloadContinuation(SyncRepository syncRepository, Continuation continuation) {
        super(continuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit and keeps the rest, so label 3 becomes 0x80000003, before loadPayload
        // is re-entered with null and this object.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadPayload(null, this);
    }
}
