/*
 * Only the start, progress and completion callbacks receive the step; cancel and reset carry none.
 */
package app.steps;

/** Listener of a step's lifecycle: started, progressed, completed, cancelled, reset. */
public interface StepCallbacks {
    void onStarted(Step step);

    void onProgressed(Step step);

    void onCompleted(Step step);

    void onCancelled();

    void onReset();
}
