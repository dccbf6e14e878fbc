/*
 * Reads media3's download table directly. The constructor builds a DefaultDownloadIndex on the
 * same database, and ensureOpen lets that index create or upgrade the table. query then fetches
 * raw rows filtered by a selection from buildSelection, and readDownload turns each row into a
 * Download. ensureOpen has to run before the first query.
 */
package downloadindex;

import android.database.Cursor;
import android.net.Uri;

import androidx.media3.common.StreamKey;
import androidx.media3.database.DatabaseIOException;
import androidx.media3.database.DatabaseProvider;
import androidx.media3.exoplayer.offline.DefaultDownloadIndex;
import androidx.media3.exoplayer.offline.Download;
import androidx.media3.exoplayer.offline.DownloadProgress;
import androidx.media3.exoplayer.offline.DownloadRequest;

import java.util.ArrayList;
import java.util.List;

/** The download index's table (media3's DefaultDownloadIndex, same database and table), read row by row. */
public final class DownloadStore {
    /**
     * The order is fixed: readDownload reads columns by position, from 0 for id to 14 for
     * key_set_id, so adding or moving a name shifts every read.
     */
    private static final String[] COLUMNS = {"id", "mime_type", "uri", "stream_keys", "custom_cache_key", "data", "state",
            "start_time_ms", "update_time_ms", "content_length", "stop_reason", "failure_reason", "percent_downloaded",
            "bytes_downloaded", "key_set_id"};

    public final DatabaseProvider databaseProvider;
    public final DefaultDownloadIndex index;

    public DownloadStore(DatabaseProvider databaseProvider) {
        this.databaseProvider = databaseProvider;
        this.index = new DefaultDownloadIndex(databaseProvider);
    }

    /** Creates or upgrades the table (the index does so on its first read). */
    public void ensureOpen() throws java.io.IOException {
        // The cursor from getDownloads is closed at once; only the index's preparation of the
        // table is wanted.
        index.getDownloads().close();
    }

    public Cursor query(String selection, String[] selectionArgs) throws DatabaseIOException {
        try {
            // Rows come back in order of start time, oldest first; an SQLException is rethrown as
            // media3's DatabaseIOException.
            return databaseProvider.getReadableDatabase().query("ExoPlayerDownloads", COLUMNS, selection, selectionArgs,
                    null, null, "start_time_ms ASC");
        } catch (android.database.SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /** Rows in one of the states; none given = every row. */
    public static String buildSelection(int[] states) {
        if (states.length == 0) {
            return "1";
        }
        StringBuilder selection = new StringBuilder("state IN (");
        for (int i = 0; i < states.length; i++) {
            // States are ints, so they go in unquoted: {2, 3} becomes "state IN (2,3)", and an
            // empty array gives "1", true for every row.
            selection.append(i > 0 ? "," : "").append(states[i]);
        }
        return selection.append(')').toString();
    }

    public static Download readDownload(Cursor cursor) {
        List<StreamKey> keys = new ArrayList<>();
        // Stream keys are stored as comma-separated, dot-separated integer triples: "0.1.2,0.1.3"
        // gives two keys, and a piece without exactly three parts is skipped.
        for (String key : cursor.getString(3).split(",")) {
            String[] parts = key.split("\\.");
            if (parts.length == 3) {
                keys.add(new StreamKey(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])));
            }
        }
        // An empty key-set blob is passed on as null.
        byte[] keySetId = cursor.getBlob(14);
        DownloadRequest request = new DownloadRequest.Builder(cursor.getString(0), Uri.parse(cursor.getString(2)))
                .setMimeType(cursor.getString(1)).setStreamKeys(keys).setKeySetId(keySetId.length > 0 ? keySetId : null)
                .setCustomCacheKey(cursor.getString(4)).setData(cursor.getBlob(5)).build();
        DownloadProgress progress = new DownloadProgress();
        progress.bytesDownloaded = cursor.getLong(13);
        progress.percentDownloaded = cursor.getFloat(12);
        int state = cursor.getInt(6);
        // failure_reason is read only for failed downloads; every other state gets
        // FAILURE_REASON_NONE.
        return new Download(request, state, cursor.getLong(7), cursor.getLong(8), cursor.getLong(9), cursor.getInt(10),
                state == Download.STATE_FAILED ? cursor.getInt(11) : Download.FAILURE_REASON_NONE, progress);
    }
}
