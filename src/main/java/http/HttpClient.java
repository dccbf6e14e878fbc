/*
 * An OkHttpClient whose settings come from converting the given HttpClientBuilder.
 */
package http;

import okhttp3.OkHttpClient;

/** An OkHttp client built from an HttpClientBuilder. */
public class HttpClient extends OkHttpClient {
    public HttpClient(HttpClientBuilder builder) {
        super(builder.toOkHttp());
    }
}
