package device;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class BatchRunContinuation extends ContinuationImpl {

    public List pending;
    public int batchSize;
    public int offset;
    public int retryCount;
    public int stepIndex;
    public int state;
    public final LogManager owner;
    public List items;
    public long duration;
    public long timestamp;
    public Object result;


    public BatchRunContinuation(LogManager owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Re-enters runBatches with this object and 0L, null as arguments, returning its result; the
     * fields above persist across suspensions.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.state |= Integer.MIN_VALUE;

        return LogManager.runBatches(owner, 0L, null, this);
    }
}
