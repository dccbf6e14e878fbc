package mqtt;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class HostContinuation extends ContinuationImpl {
    public final PelmenixApplication owner;

    public int label;
    public Object result;


    public HostContinuation(PelmenixApplication owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    /**
     * Records the result, sets the sign bit of label and re-enters launchMqttWhenReady; the return
     * value of that call is ignored.
     */
    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        this.label = label | Integer.MIN_VALUE;

        PelmenixApplication.launchMqttWhenReady(owner, this);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
