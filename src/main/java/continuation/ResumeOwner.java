package continuation;

import ke.c_2;

/** The owner of the suspend function execute that ResumeContinuation is the frame of. */
public interface ResumeOwner {
    Object execute(Object argument, c_2 continuation);
}
