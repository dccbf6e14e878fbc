package app.download;

import android.content.Context;

import androidx.media3.datasource.DataSource;

/** The download caches as the presentation screen reaches them; hands on to DownloadManagerProvider. */
public final class PresentationDownloads {
    public static final PresentationDownloads INSTANCE = new PresentationDownloads();

    private PresentationDownloads() {
    }

    /** The data source factory that reads through the download cache. */
    public DataSource.Factory getDataSourceFactory(Context context) {
        return DownloadManagerProvider.INSTANCE.getDataSourceFactory(context);
    }

    /** The download tracker. */
    public MediaDownloadTracker getDownloadTracker(Context context) {
        return DownloadManagerProvider.INSTANCE.getDownloadTracker(context);
    }
}
