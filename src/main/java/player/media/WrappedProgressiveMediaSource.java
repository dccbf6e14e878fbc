/*
 * Builds a media3 ProgressiveMediaSource for one media item from a data source factory, an
 * extractor factory, a DRM manager, a load error policy and a loading check interval, then wraps
 * it so this object acts as that source.
 */
package player.media;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.source.WrappingMediaSource;
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy;

/** ProgressiveMediaSource (media3) built from its parts, as its own constructor takes them. */
public final class WrappedProgressiveMediaSource extends WrappingMediaSource {
    public WrappedProgressiveMediaSource(MediaItemHolder mediaItem, DataSource.Factory dataSourceFactory,
            BundledExtractorFactory extractorFactory, DrmSessionManager drm, LoadErrorHandlingPolicy loadErrorPolicy,
            int continueLoadingCheckIntervalBytes, Object downloadExecutor) {
        // The DRM provider ignores the item it is given and always returns drm; the source is
        // created right away from mediaItem.item, so it is fixed at construction.
        super(new ProgressiveMediaSource.Factory(dataSourceFactory, extractorFactory)
                .setDrmSessionManagerProvider(unused -> drm)
                .setLoadErrorHandlingPolicy(loadErrorPolicy)
                .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes)
                .createMediaSource(mediaItem.item));
    }
}
