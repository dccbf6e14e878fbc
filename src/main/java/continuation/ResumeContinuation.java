/*
 * Suspension frame for ResumeOwner.execute. On resume it stores the result, sets the label's sign
 * bit and calls execute again with this frame.
 */
package continuation;

import base.ContinuationFrame;

public final class ResumeContinuation extends ContinuationFrame {
  public final ResumeOwner owner;
  public int savedInt;
  public Object result;
  public int label;

  public ResumeContinuation(ResumeOwner resumeOwner, ContinuationFrame completion) {
    super(completion);
    this.owner = resumeOwner;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    this.label |= Integer.MIN_VALUE;
    return owner.execute(null, this);
  }
}
