/*
 * execute takes an argument and the caller's frame, in continuation-passing form.
 */
package continuation;

import base.ContinuationFrame;

/** The owner of the suspend function execute that ResumeContinuation is the frame of. */
public interface ResumeOwner {
    Object execute(Object argument, ContinuationFrame continuation);
}
