package qb;

import android.content.Context;

import androidx.appcompat.widget.MediaDownloadTracker;

import app.download.DownloadManagerProvider;
import w1.g_2;

/** The download caches as the presentation screen reaches them (a = the instance); hands on to DownloadManagerProvider. */
public final class c_2 {
    public static final c_2 a = new c_2();

    private c_2() {
    }

    /** The data source factory that reads through the download cache. */
    public g_2 i(Context context) {
        return new g_2(DownloadManagerProvider.INSTANCE.getDataSourceFactory(context));
    }

    /** The download tracker. */
    public MediaDownloadTracker g(Context context) {
        return DownloadManagerProvider.INSTANCE.getDownloadTracker(context);
    }
}
