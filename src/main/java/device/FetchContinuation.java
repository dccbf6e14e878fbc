package device;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {

    public final LogManager owner;

    public int label;
    public Object result;


    public FetchContinuation(LogManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Keeps the resumed value, sets the sign bit of label and re-enters fetchUploadTarget with
     * this object.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label = label | Integer.MIN_VALUE;

        return owner.fetchUploadTarget(this);
    }
}
