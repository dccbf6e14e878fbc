/*
 * Plain mutable settings that toOkHttp turns into an OkHttpClient.Builder; each call makes a new
 * builder from the fields' current values.
 */
package http;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/** Settings of an HttpClient: timeouts in milliseconds, interceptors in call order, retry flag. */
public final class HttpClientBuilder {
    /**
     * Each timeout defaults to 10000 ms (10 s); in OkHttp 0 means no timeout, and a negative value
     * makes the builder throw.
     */
    public int connectTimeout = 10_000;
    public int readTimeout = 10_000;
    public int writeTimeout = 10_000;
    public final List<Interceptor> interceptors = new ArrayList<>();
    public boolean retryOnConnectionFailure = true;

    /** The OkHttp builder holding these settings. */
    public OkHttpClient.Builder toOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(retryOnConnectionFailure);
        // Interceptors are added in list order, and OkHttp calls application interceptors in the
        // order they were added.
        for (Interceptor interceptor : interceptors) {
            builder.addInterceptor(interceptor);
        }
        return builder;
    }
}
