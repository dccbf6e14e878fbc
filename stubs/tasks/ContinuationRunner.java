package tasks;

/**
 * Stand-in for Play services tasks' continuation runner: runs the continuation on the source task
 * (TaskRunnable opcodes 10 and 11) and completes [completion]; for a continuation returning a task
 * it also hears that task's outcome.
 */
public final class ContinuationRunner implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final Continuation continuation;
    public final TaskCompletionSource completion;

    public ContinuationRunner(Continuation continuation, TaskCompletionSource completion) {
        this.continuation = continuation;
        this.completion = completion;
    }

    @Override
    public void onSuccess(Object result) {
        completion.setResult(result);
    }

    @Override
    public void onFailure(Exception exception) {
        completion.setException(exception);
    }

    @Override
    public void onCanceled() {
        completion.cancel();
    }
}
