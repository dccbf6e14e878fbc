package app.download;

import android.content.Context;

import androidx.media3.exoplayer.offline.DownloadHelper;
import androidx.media3.exoplayer.offline.DownloadManager;

import app.dispatch.DispatchRunnable;

import java.io.IOException;

/**
 * Starts one download once its helper is prepared (media3 demo DownloadTracker's start helper):
 * a prepared helper's request goes to the download manager; a failed one is logged.
 */
public final class DownloadTracker implements DownloadHelper.Callback {
    public final Context owner;
    private final DownloadManager downloadManager;

    public DownloadTracker(Context owner, DownloadManager downloadManager) {
        this.owner = owner;
        this.downloadManager = downloadManager;
    }

    /** Prepares the helper with this tracker as its callback. */
    public void start(DownloadHelper helper) {
        new DispatchRunnable(21, this, helper).run();
    }

    @Override
    public void onPrepared(DownloadHelper helper) {
        downloadManager.addDownload(helper.getDownloadRequest(null));
        helper.release();
    }

    @Override
    public void onPrepareError(DownloadHelper helper, IOException e) {
        new DispatchRunnable(22, this, e).run();
        helper.release();
    }
}
