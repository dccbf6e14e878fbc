/*
 * Creates HTTP data sources from two mutable settings, the redirect flag and a header map, and
 * reads both each time a source is created.
 */
package datasource;

import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;

import java.util.HashMap;
import java.util.Map;

/** media3's DefaultHttpDataSource.Factory with its settings as fields (allowRedirects = cross-protocol redirects). */
public final class HttpSourceFactory implements HttpDataSource.Factory, SourceFactory {
    public boolean allowRedirects;
    private final Map<String, String> requestProperties = new HashMap<>();

    @Override
    public HttpDataSource createDataSource() {
        // A new media3 factory is made per call, so each source gets the settings current at its
        // creation, and sources made earlier keep theirs.
        return new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(allowRedirects)
                .setDefaultRequestProperties(requestProperties)
                .createDataSource();
    }

    @Override
    public HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        // Replaces rather than merges: the old headers are cleared first, and this object is
        // returned so calls can be chained.
        requestProperties.clear();
        requestProperties.putAll(defaultRequestProperties);
        return this;
    }
}
