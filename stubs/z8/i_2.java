package z8;

/** Stand-in for Play services' TaskCompletionSource (shrunk name): the producer side of a Task. */
public final class i_2 {
    public final h a = new h();

    /** trySetResult: completes the task with the value unless it has completed already. */
    public boolean d(Object result) {
        return a.trySetResult(result);
    }
}
