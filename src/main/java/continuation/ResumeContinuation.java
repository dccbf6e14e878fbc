package continuation;

import ke.c_2;

public final class ResumeContinuation extends c_2 {
  public final ResumeOwner owner;
  public int savedInt;
  public Object result;
  public int label;

  public ResumeContinuation(ResumeOwner resumeOwner, c_2 completion) {
    super(completion);
    this.owner = resumeOwner;
  }

  @Override
  public final Object p(Object obj) {
    this.result = obj;
    // The sign bit marks this call as a resumption, so execute continues from the saved state held
    // here.
    this.label |= Integer.MIN_VALUE;
    return owner.execute(null, this);
  }
}
