package tasks;

import java.util.concurrent.Executor;

/** Stand-in for Play services tasks' Task: an asynchronous result with listeners. */
public abstract class Task {
    /**
     * Unlike Play services' Task, this declares no isComplete, isSuccessful or isCanceled.
     */
    public abstract Exception getException();

    public abstract Object getResult();

    public abstract Task addOnSuccessListener(Executor executor, OnSuccessListener listener);

    public abstract Task addOnFailureListener(Executor executor, OnFailureListener listener);

    public abstract Task addOnCanceledListener(Executor executor, OnCanceledListener listener);
}
