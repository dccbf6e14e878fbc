/*
 * Runs one of several fragment setup actions as a coroutine body, chosen by step. Step 0 builds
 * the ExoPlayer and step 1 configures it and attaches it to the player view. Steps 2 and 3 create
 * a progressive media source for the fragment's media URL. Step 4 clears the download tracker and
 * step 5 cancels the load job and refreshes content. Any other value asks the view model to load
 * groups and the presentation. Step 1 reads fragment.exoPlayer, which step 0 assigns, so step 0
 * must run first. No step suspends: each finishes inside one invokeSuspend call and returns Unit,
 * or the media source for steps 2 and 3.
 */
package app.player;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.util.Assertions;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.DefaultLoadControl;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.analytics.AnalyticsCollector;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.upstream.DefaultAllocator;
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy;
import androidx.media3.exoplayer.util.EventLogger;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.PlayerView;

import app.download.PresentationDownloads;

import base.SuspendLambdaFrame;

import com.google.common.base.Suppliers;
import com.pelmenix.common.presentation.fragments.player.PresentationFragment;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.Job;

import player.media.BufferLoadControl;
import player.media.BundledExtractorFactory;
import player.media.ForwardingExoPlayer;
import player.media.MediaItemHolder;
import player.media.PlayerBuilder;
import player.media.WrappedProgressiveMediaSource;

/**
 * The step number picks the action run by invokeSuspend(). Each call of invoke() runs on a fresh
 * copy that keeps the same step.
 */
public final class PresentationPlayerSetup extends SuspendLambdaFrame implements Function2<Object, Object, Object> {
    /**
     * Fixed at construction and copied by create. Values 0 to 5 have their own branch; any other
     * value runs the default branch.
     */
    public final int step;

    public final PresentationFragment fragment;

    public PresentationPlayerSetup(PresentationFragment fragment, Continuation<Object> continuation, int step) {
        super(2, continuation);
        this.step = step;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (step){
            default:
                // p2 must be the continuation. p1 is passed to create as its value, which create
                // does not use.
                return ((PresentationPlayerSetup) create((Continuation<Object>) p2, p1)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation<Object> create(Continuation<Object> completion, Object value) {
        switch (step){
            default:
                return new PresentationPlayerSetup(fragment, completion, step);
        }
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        Object result = kotlin.Unit.INSTANCE;
        PresentationDownloads downloads = PresentationDownloads.INSTANCE;
        switch (step) {
        default:
            // throwOnFailure rethrows when p1 holds a failed Result. invoke passes Unit, so it
            // passes straight through.
            kotlin.ResultKt.throwOnFailure(p1);
            this.fragment.getPresentationViewModel().loadGroups();
            this.fragment.getPresentationViewModel().loadPresentation();
            return kotlin.Unit.INSTANCE;
            case 5: {
                kotlin.ResultKt.throwOnFailure(p1);
                // Any running load job is cancelled before updateContent(false) runs.
                Job loadJob = this.fragment.loadJob;
                if (loadJob != null) {
                    loadJob.cancel(null);
                }
                this.fragment.updateContent(false);
                return result;
            }
            case 4: {
                kotlin.ResultKt.throwOnFailure(p1);
                // The application context is used, so the tracker is not tied to the fragment's
                // lifetime.
                Context mContext = this.fragment.requireContext().getApplicationContext();
                downloads.getDownloadTracker(mContext).clear();
                return result;
            }
            case 3: {
                kotlin.ResultKt.throwOnFailure(p1);
                // The source reads through the download data source factory, with DRM unsupported
                // and the default loading check interval.
                MediaItemHolder mediaItem = MediaItemHolder.fromUri(Uri.parse(fragment.mediaUrl));
                Context mContext = fragment.requireContext().getApplicationContext();
                DataSource.Factory bf = downloads.getDataSourceFactory(mContext);
                DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
                BundledExtractorFactory extractorsFactory = new BundledExtractorFactory(extractors, 19);
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                // Each getClass() call throws NullPointerException when the item has no local
                // configuration, so a source is built only for an item that has one.
                mediaItem.localConfiguration.getClass();
                mediaItem.localConfiguration.getClass();
                mediaItem.localConfiguration.getClass();
                DrmSessionManager instance = DrmSessionManager.DRM_UNSUPPORTED;
                return new WrappedProgressiveMediaSource(mediaItem, bf, extractorsFactory, instance, loadErrorPolicy,
                        ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null);
            }
            case 2: {
                kotlin.ResultKt.throwOnFailure(p1);
                // Builds the same kind of source from fragment.mediaUrl as step 3.
                MediaItemHolder mediaItem = MediaItemHolder.fromUri(Uri.parse(fragment.mediaUrl));
                Context mContext = fragment.requireContext().getApplicationContext();
                DataSource.Factory bf = downloads.getDataSourceFactory(mContext);
                DefaultExtractorsFactory extractors = new DefaultExtractorsFactory();
                BundledExtractorFactory extractorsFactory = new BundledExtractorFactory(extractors, 19);
                DefaultLoadErrorHandlingPolicy loadErrorPolicy = new DefaultLoadErrorHandlingPolicy();
                mediaItem.localConfiguration.getClass();
                mediaItem.localConfiguration.getClass();
                mediaItem.localConfiguration.getClass();
                DrmSessionManager instance = DrmSessionManager.DRM_UNSUPPORTED;
                return new WrappedProgressiveMediaSource(mediaItem, bf, extractorsFactory, instance, loadErrorPolicy,
                        ProgressiveMediaSource.DEFAULT_LOADING_CHECK_INTERVAL_BYTES, null);
            }
            case 1: {
                kotlin.ResultKt.throwOnFailure(p1);
                // The player and player view must already be set, or Intrinsics.throwUninitializedPropertyAccessException is called and the
                // step throws. Step 0 sets the player.
                com.bumptech.glide.e_2.b(fragment, "TTT");
                ForwardingExoPlayer player = this.fragment.exoPlayer;
                if (player == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                // Video is scaled to fill the surface, with any overflow cropped.
                player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                // Adding an EventLogger to the analytics collector logs the player's events.
                EventLogger analyticsListener = new EventLogger();
                AnalyticsCollector analyticsCollector = player.getAnalyticsCollector();
                analyticsCollector.addListener(analyticsListener);
                // playWhenReady is set to false so playback does not start as soon as media is
                // ready.
                player.setPlayWhenReady(false);

                // Each access re-reads the fragment field and checks it again.
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached.
                ForwardingExoPlayer player2 = this.fragment.exoPlayer;
                if (player2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                SlideEndListener listener = new SlideEndListener(fragment, 2);
                player2.addListener(listener);

                PlayerView view2 = this.fragment.playerView;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                }
                ForwardingExoPlayer player3 = this.fragment.exoPlayer;
                if (player3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("exoPlayer");
                    throw null;
                }
                // Binding the player to the view lets the view render its output.
                view2.setPlayer(player3);
                PlayerView view3 = this.fragment.playerView;
                if (view3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("playerView");
                    throw null;
                }
                // Keeps the last frame or artwork on screen when the player is reset.
                view3.setKeepContentOnPlayerReset(true);

                com.bumptech.glide.e_2.b(fragment, "TTT");
                return result;
            }
            case 0: {
                kotlin.ResultKt.throwOnFailure(p1);
                // Buffer durations are validated before the load control is built.
                BufferLoadControl.assertGreaterOrEqual(1000, 0, "bufferForPlaybackMs", "0");
                BufferLoadControl.assertGreaterOrEqual(2000, 0, "bufferForPlaybackAfterRebufferMs", "0");
                BufferLoadControl.assertGreaterOrEqual(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, 1000, "minBufferMs", "bufferForPlaybackMs");
                BufferLoadControl.assertGreaterOrEqual(DefaultLoadControl.DEFAULT_MIN_BUFFER_MS, 2000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                BufferLoadControl.assertGreaterOrEqual(DefaultLoadControl.DEFAULT_MAX_BUFFER_MS, DefaultLoadControl.DEFAULT_MIN_BUFFER_MS,
                        "maxBufferMs", "minBufferMs");
                // The allocator trims its memory on reset and hands out blocks of
                // C.DEFAULT_BUFFER_SEGMENT_SIZE bytes.
                DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);
                BufferLoadControl loadControl = new BufferLoadControl(allocator);
                Context context = fragment.requireContext();
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);
                // Decoder fallback lets another decoder be tried if the first one fails to
                // initialise. Extension renderers are turned off, so only built-in renderers are
                // used.
                renderersFactory.setEnableDecoderFallback(true);
                renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_OFF);
                Context mContext = fragment.requireContext().getApplicationContext();
                DataSource.Factory bf = downloads.getDataSourceFactory(mContext);
                Context trackContext = fragment.requireContext();
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackContext);
                Context builderContext = fragment.requireContext();
                PlayerBuilder builder = new PlayerBuilder(builderContext);
                // The media source factory uses the same download data source factory, so
                // everything the player loads goes through it.
                DefaultMediaSourceFactory mediaSourceFactory = new DefaultMediaSourceFactory(bf);
                // Each setter is preceded by the check on builder.buildCalled. Setting it to true last marks
                // the builder as used, so it must not be configured again after that.
                Assertions.checkState(!builder.buildCalled);
                builder.mediaSourceFactorySupplier = Suppliers.ofInstance(mediaSourceFactory);
                Assertions.checkState(!builder.buildCalled);
                builder.loadControlSupplier = Suppliers.ofInstance(loadControl);
                Assertions.checkState(!builder.buildCalled);
                builder.renderersFactorySupplier = Suppliers.ofInstance(renderersFactory);
                Assertions.checkState(!builder.buildCalled);
                builder.trackSelectorSupplier = Suppliers.ofInstance(trackSelector);
                Assertions.checkState(!builder.buildCalled);
                builder.buildCalled = true;
                // The new player replaces fragment.exoPlayer, the field that step 1 reads
                // afterwards.
                fragment.exoPlayer = new ForwardingExoPlayer(builder);
                return result;
            }
        }
    }
}
