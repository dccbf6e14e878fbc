/*
 * Three coroutine bodies for the play-content fragment share this class, and stage picks one.
 * Stage 0 creates the player and stores it in the fragment's exoPlayer. Stage 1 configures that
 * player, adds listeners and connects it to the fragment's playerView. Any other stage cancels the
 * fragment's contentJob and calls startPlayback(false). Stage 1 reads exoPlayer and playerView, so
 * both must be set before it runs. No body suspends, so each finishes within one call.
 */
package app.player;

import androidx.media3.ui.PlayerView;

import kotlin.ResultKt;
import com.bumptech.glide.e_2;
import com.pelmenix.common.presentation.fragments.player.PlayContentFragment;

import kotlin.coroutines.Continuation;
import coroutine.BaseSuspendLambda;
import events.DefaultEventListener;
import function.DefinitionFunction;
import kotlinx.coroutines.Job;
import lang.UnitValue;
import listeners.FragmentPlayerListener;
import androidx.media3.exoplayer.ExoPlayer;
import runtime.Checks;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class PlayContentPlaybackSetup extends BaseSuspendLambda implements DefinitionFunction {
    public final int stage;
    public final PlayContentFragment fragment;

    public PlayContentPlaybackSetup(PlayContentFragment fragment, Continuation continuation, int stage) {
        // Arity 2 matches invoke's two arguments: a receiver value and a continuation.
        super(2, continuation);
        this.stage = stage;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // create ignores the receiver obj and carries over only fragment and stage. Any stage
        // other than 0 or 1 becomes 2; for example, stage 5 yields stage 2, which runs the same
        // default branch.
        switch (this.stage) {
            case 0:
                return new PlayContentPlaybackSetup(this.fragment, continuation, 0);
            case 1:
                return new PlayContentPlaybackSetup(this.fragment, continuation, 1);
            default:
                return new PlayContentPlaybackSetup(this.fragment, continuation, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.stage;
        UnitValue unitValue = UnitValue.INSTANCE;
        PlayContentFragment playContentFragment = this.fragment;
        switch (i) {
            case 0:
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // throwOnFailure rethrows when obj holds a failed result, so no player work
                // happens after a failed resume.
                ResultKt.throwOnFailure(obj);
                // The new player replaces whatever exoPlayer held before, and this branch does
                // nothing with the old one.
                playContentFragment.exoPlayer = PlayContentFragment.createPlayer(playContentFragment);
                return unitValue;
            case 1:
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                e_2.b(playContentFragment, "TTT");
                // exoPlayer is read again and null-checked at each use. When it is null,
                // throwUninitialized is given the field name. The throw null after it only ends
                // the branch for Java's flow analysis, and it would raise NullPointerException if
                // that call ever returned.
                ExoPlayer engine = playContentFragment.exoPlayer;
                if (engine == null) {
                    Checks.throwUninitialized("exoPlayer");
                    throw null;
                }
                engine.setVideoScalingMode(2);
                DefaultEventListener listener = new DefaultEventListener();
                engine.addAnalyticsListener(listener);
                // Turning playWhenReady off means the player does not start on its own once it has
                // media. Something else has to turn it back on.
                engine.setPlayWhenReady(false);
                ExoPlayer engine2 = playContentFragment.exoPlayer;
                if (engine2 == null) {
                    Checks.throwUninitialized("exoPlayer");
                    throw null;
                }
                FragmentPlayerListener playerListener = new FragmentPlayerListener(playContentFragment, 1);
                engine2.addListener(playerListener);
                // playerView must already be set by the fragment, or this stage throws before the
                // player is attached to the view.
                PlayerView playerView = playContentFragment.playerView;
                if (playerView == null) {
                    Checks.throwUninitialized("playerView");
                    throw null;
                }
                ExoPlayer engine3 = playContentFragment.exoPlayer;
                if (engine3 == null) {
                    Checks.throwUninitialized("exoPlayer");
                    throw null;
                }
                playerView.setPlayer(engine3);
                PlayerView playerView2 = playContentFragment.playerView;
                if (playerView2 != null) {
                    // Keeps the current video frame visible when the player is reset.
                    playerView2.setKeepContentOnPlayerReset(true);
                    e_2.b(playContentFragment, "TTT");
                    return unitValue;
                }
                Checks.throwUninitialized("playerView");
                throw null;
            default:
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                // The job held in contentJob is cancelled before startPlayback(false) begins new
                // playback, so the two do not run side by side. A null job is skipped.
                Job contentJob = playContentFragment.contentJob;
                if (contentJob != null) {
                    contentJob.cancel(null);
                }
                playContentFragment.startPlayback(false);
                return unitValue;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every stage runs the same way: create a fresh instance, run its body at once with Unit,
        // and return Unit whatever the body returned. Since no body suspends, the work is done
        // when invoke returns.
        switch (this.stage) {
            case 0:
                PlayContentPlaybackSetup playContentPlaybackSetup = (PlayContentPlaybackSetup) create((Continuation) obj2, obj);
                UnitValue unitValue = UnitValue.INSTANCE;
                playContentPlaybackSetup.invokeSuspend(unitValue);
                return unitValue;
            case 1:
                PlayContentPlaybackSetup playContentPlaybackSetup2 = (PlayContentPlaybackSetup) create((Continuation) obj2, obj);
                UnitValue unitValue2 = UnitValue.INSTANCE;
                playContentPlaybackSetup2.invokeSuspend(unitValue2);
                return unitValue2;
            default:
                PlayContentPlaybackSetup playContentPlaybackSetup3 = (PlayContentPlaybackSetup) create((Continuation) obj2, obj);
                UnitValue unitValue3 = UnitValue.INSTANCE;
                playContentPlaybackSetup3.invokeSuspend(unitValue3);
                return unitValue3;
        }
    }
}
