/*
 * Wraps an Android Cursor so it can be closed as a Closeable, for example by try-with-resources;
 * close closes the wrapped cursor.
 */
package downloadindex;

import android.database.Cursor;

import java.io.Closeable;

/** The rows of the download index, read one at a time. */
public final class DownloadCursor implements Closeable {
    public final Cursor cursor;

    public DownloadCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public void close() {
        cursor.close();
    }
}
