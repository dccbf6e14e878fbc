package q1;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

/** A media3 MediaItem under its shrunk name: b(Uri) = fromUri, field b = localConfiguration. */
public final class z_2 {
    public final MediaItem item;
    public final MediaItem.LocalConfiguration b;

    public z_2(MediaItem item) {
        this.item = item;
        this.b = item.localConfiguration;
    }

    /** A MediaItem of its parts: media id, clipping, local configuration (may be null), live configuration, metadata, request metadata. */
    @SuppressWarnings("unchecked")
    public z_2(String mediaId, u_2 clipping, w_2 local, v_2 live, MediaMetadata metadata, x_2 request) {
        this(build(mediaId, clipping, local, live, metadata, request));
    }

    @SuppressWarnings("unchecked")
    private static MediaItem build(String mediaId, u_2 clipping, w_2 local, v_2 live, MediaMetadata metadata, x_2 request) {
        MediaItem.Builder builder = new MediaItem.Builder()
                .setMediaId(mediaId)
                .setClippingConfiguration(clipping.config)
                .setLiveConfiguration(live.config)
                .setMediaMetadata(metadata)
                .setRequestMetadata(request.metadata);
        if (local != null) {
            builder.setUri(local.uri)
                    .setMimeType(local.mimeType)
                    .setDrmConfiguration(local.drmConfiguration)
                    .setStreamKeys(local.streamKeys)
                    .setCustomCacheKey(local.customCacheKey)
                    .setSubtitleConfigurations((java.util.List<MediaItem.SubtitleConfiguration>) local.subtitleConfigurations.list)
                    .setTag(local.tag)
                    .setImageDurationMs(local.imageDurationMs);
            if (local.adsConfiguration != null) {
                builder.setAdsConfiguration(local.adsConfiguration);
            }
        }
        return builder.build();
    }

    public static z_2 b(Uri uri) {
        return new z_2(MediaItem.fromUri(uri));
    }
}
