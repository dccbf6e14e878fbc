package q1;

import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;

import java.util.List;

/**
 * media3 MediaItem.LocalConfiguration under its shrunk name: uri, mime type, DRM and ads
 * configurations, stream keys, custom cache key, subtitle configurations, tag and image duration.
 */
public final class w_2 {
    public final Uri uri;
    public final String mimeType;
    public final MediaItem.DrmConfiguration drmConfiguration;
    public final MediaItem.AdsConfiguration adsConfiguration;
    public final List<StreamKey> streamKeys;
    public final String customCacheKey;
    public final z9.c1_2 subtitleConfigurations;
    public final Object tag;
    public final long imageDurationMs;

    public w_2(Uri uri, String mimeType, MediaItem.DrmConfiguration drmConfiguration,
            MediaItem.AdsConfiguration adsConfiguration, List<StreamKey> streamKeys, String customCacheKey,
            z9.c1_2 subtitleConfigurations, Object tag, long imageDurationMs) {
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
