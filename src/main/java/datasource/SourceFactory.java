package datasource;

import androidx.media3.datasource.DataSource;

/** media3's DataSource.Factory under the app's name. */
public interface SourceFactory extends DataSource.Factory {
}
