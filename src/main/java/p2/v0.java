package p2;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

import b2.c0_2;
import player.media.MediaItemHolder;
import vg.e_2;
import w1.g_2;

/** ProgressiveMediaSource (media3) built from its parts, as the shrunk constructor takes them. */
public final class v0 extends WrappingMediaSource {
    public v0(MediaItemHolder mediaItem, g_2 dataSourceFactory, c0_2 extractorFactory, e_2 drm,
            LoadErrorHandlingPolicy loadErrorPolicy, int continueLoadingCheckIntervalBytes, Object downloadExecutor) {
        super(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory)
                .setDrmSessionManagerProvider(unused -> drm.manager)
                .setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
                .createMediaSource(mediaItem.item));
    }
}
