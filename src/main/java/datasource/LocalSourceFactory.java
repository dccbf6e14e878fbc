/*
 * Returns a new file-reading DataSource from a fresh FileDataSource.Factory on every call, with
 * media3's default settings.
 */
package datasource;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.FileDataSource;

/** media3's FileDataSource.Factory (reads cached files). */
public final class LocalSourceFactory implements SourceFactory {
    @Override
    public DataSource createDataSource() {
        return new FileDataSource.Factory().createDataSource();
    }
}
