/*
 * Continuation for the fragment's awaitDownloadGate suspend call. Resuming it stores the result,
 * flags state and calls that method again with this same object, which lets startMillis, state and
 * result be read back from it.
 */
package app.player;

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlayContentContinuation extends ContinuationImpl {
    public long startMillis;
    public final PlayContentFragment fragment;
    public int state;
    public Object result;

    public PlayContentContinuation(PlayContentFragment fragment, ContinuationImpl completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the low 31 bits, so state 1
        // becomes 0x80000001.
        this.state |= Integer.MIN_VALUE;
        return this.fragment.awaitDownloadGate(this);
    }
}
