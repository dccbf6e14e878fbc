/*
 * Single-method interface that routes one step to one listener, with a reverse flag.
 */
package app.steps;

/** Tells one listener about one step (which notification is the dispatcher's own). */
public interface StepDispatcher {
    void dispatch(StepCallbacks callbacks, Step step, boolean reverse);
}
