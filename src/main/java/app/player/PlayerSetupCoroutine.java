package app.player;

import kotlin.ResultKt;
import com.pelmenix.common.presentation.fragments.player.PresentationFragment;

import ie.c_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import p2.v0;
import z1.b0_2;

/**
 * Coroutine body that hands mediaSource to the fragment's exoPlayer, then calls C1 and L1(true) on
 * it. Both variants run the same three steps. Variant 0 reads the fields directly; any other
 * variant reads them through locals.
 */
public final class PlayerSetupCoroutine extends ke.i_2 implements se.c_2 {
    public final int variant;
    public final PresentationFragment fragment;
    public final v0 mediaSource;

    public PlayerSetupCoroutine(PresentationFragment fragment, v0 mediaSource, c_2 continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.fragment = fragment;
        this.mediaSource = mediaSource;
    }

    /**
     * Builds a fresh instance for the given continuation. Variant 0 is kept as 0; every other
     * value becomes 1, which takes the same default branch.
     */
    @Override
    public final c_2 k(c_2 continuation, Object obj) {
        int i = this.variant;
        switch (i) {
            case 0:
                return new PlayerSetupCoroutine(this.fragment, this.mediaSource, continuation, 0);
            default:
                return new PlayerSetupCoroutine(this.fragment, this.mediaSource, continuation, 1);
        }
    }

    @Override
    public final Object p(Object obj) {
        int i = this.variant;
        Object unitValue = de.w_2.a;
        v0 source = this.mediaSource;
        PresentationFragment presentationFragment = this.fragment;
        switch (i) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The player field is read again before each of the three calls, so each step sees
                // whatever player the fragment holds at that moment. A null player ends the body
                // with an exception before any later step runs.
                b0_2 player = this.fragment.exoPlayer;
                if (player == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                // The order is fixed: the source goes to I1 first, then C1 runs, and L1(true)
                // comes last.
                player.I1(this.mediaSource);
                b0_2 playerToPrepare = this.fragment.exoPlayer;
                if (playerToPrepare == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                playerToPrepare.C1();
                b0_2 playerToStart = this.fragment.exoPlayer;
                if (playerToStart == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                playerToStart.L1(true);
                // Nothing in this body suspends, so it returns the unit value directly and never
                // COROUTINE_SUSPENDED.
                return unitValue;
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                b0_2 player = presentationFragment.exoPlayer;
                if (player == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                player.I1(source);
                b0_2 playerToPrepare = presentationFragment.exoPlayer;
                if (playerToPrepare == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                playerToPrepare.C1();
                b0_2 playerToStart = presentationFragment.exoPlayer;
                if (playerToStart == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                playerToStart.L1(true);
                return unitValue;
            }
        }
    }

    /**
     * Entry point taking a scope and a continuation. It runs a fresh copy to completion and
     * returns the unit value, whatever p returns.
     */
    @Override
    public final Object s(Object obj, Object obj2) {
        int i = this.variant;
        Object coroutineScope = obj;
        c_2 continuation = (c_2) obj2;
        switch (i) {
            case 0: {
                PlayerSetupCoroutine playerSetupCoroutine = (PlayerSetupCoroutine) k(continuation, coroutineScope);
                Object unitValue = de.w_2.a;
                playerSetupCoroutine.p(unitValue);
                return unitValue;
            }
            default: {
                PlayerSetupCoroutine playerSetupCoroutine = (PlayerSetupCoroutine) k(continuation, coroutineScope);
                Object unitValue = de.w_2.a;
                playerSetupCoroutine.p(unitValue);
                return unitValue;
            }
        }
    }
}
