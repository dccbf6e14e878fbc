package p2;

import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;

/** DefaultMediaSourceFactory (media3) over a DataSource.Factory. */
public final class q_2 {
    public final DefaultMediaSourceFactory factory;

    public q_2(DataSource.Factory dataSourceFactory) {
        this.factory = new DefaultMediaSourceFactory(dataSourceFactory);
    }
}
