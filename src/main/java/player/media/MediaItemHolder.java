/*
 * Pairs a media3 MediaItem with its local configuration, which is taken from the item at
 * construction. The item either comes from a URI through MediaItem.fromUri or is put together by
 * build from an id, clipping, live settings, metadata, request metadata and optional
 * LocalConfigurationParts.
 */
package player.media;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;

/** A media3 MediaItem with its local configuration, made from a URI or from its parts. */
public final class MediaItemHolder {
    public final MediaItem item;
    public final MediaItem.LocalConfiguration localConfiguration;

    public MediaItemHolder(MediaItem item) {
        this.item = item;
        // Read once here; it stays null for an item without a local configuration, such as one
        // built with null local parts.
        this.localConfiguration = item.localConfiguration;
    }

    /** A MediaItem of its parts: media id, clipping, local configuration (may be null), live configuration, metadata, request metadata. */
    public MediaItemHolder(String mediaId, MediaItem.ClippingConfiguration clipping, LocalConfigurationParts local, MediaItem.LiveConfiguration live, MediaMetadata metadata, MediaItem.RequestMetadata request) {
        this(build(mediaId, clipping, local, live, metadata, request));
    }

    private static MediaItem build(String mediaId, MediaItem.ClippingConfiguration clipping, LocalConfigurationParts local, MediaItem.LiveConfiguration live, MediaMetadata metadata, MediaItem.RequestMetadata request) {
        MediaItem.Builder builder = new MediaItem.Builder()
                .setMediaId(mediaId)
                .setClippingConfiguration(clipping)
                .setLiveConfiguration(live)
                .setMediaMetadata(metadata)
                .setRequestMetadata(request);
        // With null parts none of the local setters run, so the built item carries only the id,
        // clipping, live, metadata and request settings.
        if (local != null) {
            builder.setUri(local.uri)
                    .setMimeType(local.mimeType)
                    .setDrmConfiguration(local.drmConfiguration)
                    .setStreamKeys(local.streamKeys)
                    .setCustomCacheKey(local.customCacheKey)
                    .setSubtitleConfigurations(local.subtitleConfigurations)
                    .setTag(local.tag)
                    .setImageDurationMs(local.imageDurationMs);
            // The ads configuration is set only when present and otherwise keeps the builder's
            // default, while every other part is passed on as it is, nulls included.
            if (local.adsConfiguration != null) {
                builder.setAdsConfiguration(local.adsConfiguration);
            }
        }
        return builder.build();
    }

    public static MediaItemHolder fromUri(Uri uri) {
        return new MediaItemHolder(MediaItem.fromUri(uri));
    }
}
