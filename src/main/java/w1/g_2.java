package w1;

import androidx.media3.datasource.DataSource;

/** A DataSource.Factory (the cached download source) under its shrunk name. */
public final class g_2 implements DataSource.Factory {
    public final DataSource.Factory upstream;

    public g_2(DataSource.Factory upstream) {
        this.upstream = upstream;
    }

    @Override
    public DataSource createDataSource() {
        return upstream.createDataSource();
    }
}
