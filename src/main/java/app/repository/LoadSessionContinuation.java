/*
 * Holds the suspended state of SyncRepository.loadSession in state, session, step, result and
 * label fields; resuming re-enters loadSession with this object as its only argument.
 */
package app.repository;

import continuations.BaseContinuation;

import state.SessionState;

import session.Session;

public final class LoadSessionContinuation extends BaseContinuation {

    public SessionState state;

    public Session session;

    public int step;

    public Object result;

    public int label;

    public final SyncRepository repository;

    public LoadSessionContinuation(SyncRepository syncRepository, BaseContinuation baseContinuation) {
        super(baseContinuation);
        this.repository = syncRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit changes; for example label 0 becomes Integer.MIN_VALUE.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadSession(this);
    }
}
