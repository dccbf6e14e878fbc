/*
 * Carries the pieces of a media item's local configuration as plain fields, so MediaItemHolder can
 * rebuild a MediaItem from them. Nothing is checked or copied: the list arguments are stored as
 * the very objects passed in.
 */
package player.media;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * The parts of a media3 MediaItem.LocalConfiguration: uri, mime type, DRM and ads
 * configurations, stream keys, custom cache key, subtitle configurations, tag and image duration.
 */
public final class LocalConfigurationParts {
    public final Uri uri;
    public final String mimeType;
    public final MediaItem.DrmConfiguration drmConfiguration;
    /**
     * May be null, in which case MediaItemHolder leaves the item's ads configuration unset.
     */
    public final MediaItem.AdsConfiguration adsConfiguration;
    public final List<StreamKey> streamKeys;
    public final String customCacheKey;
    public final ImmutableList<MediaItem.SubtitleConfiguration> subtitleConfigurations;
    /**
     * Any object at all; it is handed to MediaItem.Builder.setTag unchanged.
     */
    public final Object tag;
    /**
     * Given in milliseconds and passed unchanged to MediaItem.Builder.setImageDurationMs.
     */
    public final long imageDurationMs;

    public LocalConfigurationParts(Uri uri, String mimeType, MediaItem.DrmConfiguration drmConfiguration,
            MediaItem.AdsConfiguration adsConfiguration, List<StreamKey> streamKeys, String customCacheKey,
            ImmutableList<MediaItem.SubtitleConfiguration> subtitleConfigurations, Object tag, long imageDurationMs) {
        this.uri = uri;
        this.mimeType = mimeType;
        this.drmConfiguration = drmConfiguration;
        this.adsConfiguration = adsConfiguration;
        this.streamKeys = streamKeys;
        this.customCacheKey = customCacheKey;
        this.subtitleConfigurations = subtitleConfigurations;
        this.tag = tag;
        this.imageDurationMs = imageDurationMs;
    }
}
