/*
 * Drives one start-up pass of the fragment's player from a coroutine. invoke makes a copy bound to
 * the given continuation through create and runs that copy's invokeSuspend directly. invokeSuspend
 * has no suspension point, so the copy finishes in that one call. The fragment's exoPlayer field
 * is shared state: it is read afresh before each player call and must be set before the body runs.
 */
package app.player;

import kotlin.ResultKt;

import base.SuspendLambdaFrame;
import com.pelmenix.common.presentation.fragments.player.PresentationFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import player.media.WrappedProgressiveMediaSource;
import player.media.ForwardingExoPlayer;

/**
 * Coroutine body that hands mediaSource to the fragment's exoPlayer, then calls prepare and
 * setPlayWhenReady(true) on it. Both variants run the same three steps. Variant 0 reads the fields directly; any other
 * variant reads them through locals.
 */
public final class PlayerSetupCoroutine extends SuspendLambdaFrame implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in create, invokeSuspend and invoke; the two branches do the same work.
     */
    public final int variant;
    /**
     * The exoPlayer field is read from this fragment when the body runs, not captured at
     * construction, so the body uses whatever player the fragment holds at that moment.
     */
    public final PresentationFragment fragment;
    /**
     * Passed unchanged to every copy that create makes.
     */
    public final WrappedProgressiveMediaSource mediaSource;

    public PlayerSetupCoroutine(PresentationFragment fragment, WrappedProgressiveMediaSource mediaSource, Continuation<Object> continuation, int i) {
        super(2, continuation);
        this.variant = i;
        this.fragment = fragment;
        this.mediaSource = mediaSource;
    }

    /**
     * Returns a fresh copy bound to the new continuation, and obj is ignored. Any variant other
     * than 0 becomes 1 in the copy, which runs the same steps.
     */
    @Override
    public final Continuation<Object> create(Continuation<Object> continuation, Object obj) {
        int i = this.variant;
        switch (i) {
            case 0:
                return new PlayerSetupCoroutine(this.fragment, this.mediaSource, continuation, 0);
            default:
                return new PlayerSetupCoroutine(this.fragment, this.mediaSource, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Object unitValue = kotlin.Unit.INSTANCE;
        WrappedProgressiveMediaSource source = this.mediaSource;
        PresentationFragment presentationFragment = this.fragment;
        switch (i) {
            case 0: {
                // If obj is a failed Result, its exception is rethrown here, before the player is
                // touched.
                ResultKt.throwOnFailure(obj);
                // Intrinsics throws UninitializedPropertyAccessException naming exoPlayer when the
                // field is null, so the throw null after it is never reached.
                ForwardingExoPlayer player = this.fragment.exoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                // The order is fixed: the source goes to setMediaSource first, then prepare runs, and
                // setPlayWhenReady(true) comes last.
                player.setMediaSource(this.mediaSource);
                // The field is read again before each call. If it became null after
                // setMediaSource, that call has already taken effect when the exception is thrown.
                ForwardingExoPlayer playerToPrepare = this.fragment.exoPlayer;
                if (playerToPrepare == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                playerToPrepare.prepare();
                ForwardingExoPlayer playerToStart = this.fragment.exoPlayer;
                if (playerToStart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                playerToStart.setPlayWhenReady(true);
                return unitValue;
            }
            // Runs the same sequence, reading the fragment and the source from the locals taken at
            // the top.
            default: {
                ResultKt.throwOnFailure(obj);
                ForwardingExoPlayer player = presentationFragment.exoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                player.setMediaSource(source);
                ForwardingExoPlayer playerToPrepare = presentationFragment.exoPlayer;
                if (playerToPrepare == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                playerToPrepare.prepare();
                ForwardingExoPlayer playerToStart = presentationFragment.exoPlayer;
                if (playerToStart == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                playerToStart.setPlayWhenReady(true);
                return unitValue;
            }
        }
    }

    /**
     * Entry point taking a scope and a continuation. It runs a fresh copy to completion and
     * returns the unit value, whatever invokeSuspend returns.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Object coroutineScope = obj;
        // A second argument that is not a Continuation fails here with ClassCastException.
        Continuation<Object> continuation = (Continuation<Object>) obj2;
        switch (i) {
            case 0: {
                PlayerSetupCoroutine playerSetupCoroutine = (PlayerSetupCoroutine) create(continuation, coroutineScope);
                Object unitValue = kotlin.Unit.INSTANCE;
                // The result of invokeSuspend is dropped; any exception from it propagates out of
                // invoke.
                playerSetupCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
            default: {
                PlayerSetupCoroutine playerSetupCoroutine = (PlayerSetupCoroutine) create(continuation, coroutineScope);
                Object unitValue = kotlin.Unit.INSTANCE;
                playerSetupCoroutine.invokeSuspend(unitValue);
                return unitValue;
            }
        }
    }
}
