package device;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StepContinuation extends ContinuationImpl {

    public final LogManager owner;

    public int label;
    public Object result;


    public StepContinuation(LogManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Keeps the resumed value and re-enters runStep with this object, returning what it returns.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label = label | Integer.MIN_VALUE;

        return owner.runStep(this);
    }
}
