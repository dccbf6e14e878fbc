package device;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayContinuation extends ContinuationImpl {
    public final LogManager owner;

    public int label;
    public Object result;

    public int attempt;
    public long delayMillis;


    public DelayContinuation(LogManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Sets the sign bit of label, then re-enters delay with 0L and this object, returning its
     * result.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label = label | Integer.MIN_VALUE;

        return owner.delay(0L, this);
    }
}
