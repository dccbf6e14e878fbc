package app.player;

import android.content.Context;
import android.net.Uri;

import androidx.media3.ui.PlayerView;

import com.pelmenix.common.presentation.fragments.player.PresentationFragment;

import kotlinx.coroutines.Job;

import p2.v0;

/**
 * The step number picks the action run by p(). Each call of s() runs on a fresh copy that keeps
 * the same step.
 */
public final class PresentationPlayerSetup extends ke.i_2 implements se.c_2 {
    public final int step;

    public final PresentationFragment fragment;

    public PresentationPlayerSetup(PresentationFragment fragment, ie.c_2 continuation, int step) {
        super(2, continuation);
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final Object s(Object p1, Object p2) {
        switch (step){
            default:
                return ((PresentationPlayerSetup) k((ie.c_2) p2, p1)).p(de.w_2.a);
        }
    }

    @Override
    public final ie.c_2 k(ie.c_2 completion, Object value) {
        switch (step){
            default:
                return new PresentationPlayerSetup(fragment, completion, step);
        }
    }

    @Override
    public final Object p(Object p1) {
        Object result = de.w_2.a;
        qb.c_2 downloads = qb.c_2.a;
        // The default branch is written first but only handles steps not listed below, for example
        // 6.
        switch (step) {
        default:
            kotlin.ResultKt.throwOnFailure(p1);
            this.fragment.U().o();
            this.fragment.U().q();
            return de.w_2.a;
            case 5: {
                kotlin.ResultKt.throwOnFailure(p1);
                // Any running load job is cancelled before Y(false) runs.
                Job loadJob = this.fragment.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                this.fragment.Y(false);
                return result;
            }
            case 4: {
                kotlin.ResultKt.throwOnFailure(p1);
                Context mContext = this.fragment.requireContext().getApplicationContext();
                downloads.g(mContext).e();
                return result;
            }
            case 3: {
                kotlin.ResultKt.throwOnFailure(p1);
                // Cases 2 and 3 build identical sources from mediaUrl, so a change to one must be
                // copied to the other.
                q1.z_2 mediaItem = q1.z_2.b(Uri.parse(fragment.mediaUrl));
                Context mContext = fragment.requireContext().getApplicationContext();
                w1.g_2 bf = downloads.i(mContext);
                y2.l_2 extractors = new y2.l_2();
                b2.c0_2 extractorsFactory = new b2.c0_2(extractors, 19);
                r9.f_2 loadErrorPolicy = new r9.f_2();
                mediaItem.b.getClass();
                mediaItem.b.getClass();
                mediaItem.b.getClass();
                vg.e_2 instance = f2.i_2.k;
                return new v0(mediaItem, bf, extractorsFactory, instance, loadErrorPolicy, 1048576, null);
            }
            case 2: {
                kotlin.ResultKt.throwOnFailure(p1);
                q1.z_2 mediaItem = q1.z_2.b(Uri.parse(fragment.mediaUrl));
                Context mContext = fragment.requireContext().getApplicationContext();
                w1.g_2 bf = downloads.i(mContext);
                y2.l_2 extractors = new y2.l_2();
                b2.c0_2 extractorsFactory = new b2.c0_2(extractors, 19);
                r9.f_2 loadErrorPolicy = new r9.f_2();
                mediaItem.b.getClass();
                mediaItem.b.getClass();
                mediaItem.b.getClass();
                vg.e_2 instance = f2.i_2.k;
                return new v0(mediaItem, bf, extractorsFactory, instance, loadErrorPolicy, 1048576, null);
            }
            case 1: {
                kotlin.ResultKt.throwOnFailure(p1);
                // The player and player view must already be set, or te.l_2.m is called and the
                // step throws. Step 0 sets the player.
                com.bumptech.glide.e_2.b(fragment, "TTT");
                z1.b0_2 player = this.fragment.exoPlayer;
                if (player == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                player.N1(2);
                v2.a_2 analyticsListener = new v2.a_2();
                a2.x_2 analyticsCollector = player.Q;
                analyticsCollector.D.a(analyticsListener);
                // The player is left paused here. syncPlayback makes the same call with true to
                // resume.
                player.L1(false);

                z1.b0_2 player2 = this.fragment.exoPlayer;
                if (player2 == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                j2.g_2 listener = new j2.g_2(fragment, 2);
                player2.K.a(listener);

                PlayerView view2 = this.fragment.playerView;
                if (view2 == null) {
                    te.l_2.m("playerView");
                    throw null;
                }
                z1.b0_2 player3 = this.fragment.exoPlayer;
                if (player3 == null) {
                    te.l_2.m("exoPlayer");
                    throw null;
                }
                view2.setPlayer(player3);
                PlayerView view3 = this.fragment.playerView;
                if (view3 == null) {
                    te.l_2.m("playerView");
                    throw null;
                }
                // The view keeps showing the last frame when the player is reset.
                view3.setKeepContentOnPlayerReset(true);

                com.bumptech.glide.e_2.b(fragment, "TTT");
                return result;
            }
            case 0: {
                kotlin.ResultKt.throwOnFailure(p1);
                // Buffer durations are validated before the load control is built.
                z1.j_2.a(1000, 0, "bufferForPlaybackMs", "0");
                z1.j_2.a(2000, 0, "bufferForPlaybackAfterRebufferMs", "0");
                z1.j_2.a(50000, 1000, "minBufferMs", "bufferForPlaybackMs");
                z1.j_2.a(50000, 2000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                z1.j_2.a(50000, 50000, "maxBufferMs", "minBufferMs");
                u2.d_2 allocator = new u2.d_2();
                z1.j_2 loadControl = new z1.j_2(allocator);
                Context context = fragment.requireContext();
                z1.k_2 renderersFactory = new z1.k_2(context);
                renderersFactory.d = true;
                renderersFactory.c = 0;
                Context mContext = fragment.requireContext().getApplicationContext();
                w1.g_2 bf = downloads.i(mContext);
                Context trackContext = fragment.requireContext();
                t2.q_2 trackSelector = new t2.q_2(trackContext);
                Context builderContext = fragment.requireContext();
                z1.o_2 builder = new z1.o_2(builderContext);
                p2.q_2 mediaSourceFactory = new p2.q_2(bf);
                // Each setter is preceded by the check on builder.v. Setting v to true last marks
                // the builder as used, so it must not be configured again after that.
                t1.b_2.k(!builder.v);
                builder.d = new p2.p_2(mediaSourceFactory, 3);
                t1.b_2.k(!builder.v);
                builder.f = new p2.p_2(loadControl, 1);
                t1.b_2.k(!builder.v);
                builder.c = new p2.p_2(renderersFactory, 4);
                t1.b_2.k(!builder.v);
                builder.e = new p2.p_2(trackSelector, 2);
                t1.b_2.k(!builder.v);
                builder.v = true;
                // This replaces any player held by the fragment without releasing it here.
                fragment.exoPlayer = new z1.b0_2(builder);
                return result;
            }
        }
    }
}
