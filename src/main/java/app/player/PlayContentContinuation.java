package app.player;

import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

import coroutines.ContinuationFrame;

public final class PlayContentContinuation extends ContinuationFrame {
    public long startMillis;
    public final PlayContentFragment fragment;
    public int state;
    public Object result;

    public PlayContentContinuation(PlayContentFragment fragment, ContinuationFrame completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of state and keeps its other bits. result holds the resumed value.
        this.state |= Integer.MIN_VALUE;
        return PlayContentFragment.awaitDownloadGate(this.fragment, this);
    }
}
