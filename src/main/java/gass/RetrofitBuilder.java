/*
 * Mutable settings for a Retrofit instance: set baseUrl, an optional client and converter
 * factories first, then build copies them into a Retrofit.Builder and wraps the result in a
 * RestAdapter.
 */
package gass;

import java.util.ArrayList;
import java.util.List;

import http.HttpClient;
import rest.RestAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builder of a RestAdapter (Retrofit.Builder). kind names the builder's role where the code
 * builds one; 21 is the Retrofit builder, the only role written here.
 */
public final class RetrofitBuilder {
    public final int kind;
    public String baseUrl;
    public HttpClient client;
    public final List<Converter.Factory> converterFactories = new ArrayList<>();

    public RetrofitBuilder(int kind) {
        this.kind = kind;
    }

    public RetrofitBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RestAdapter build() {
        // Retrofit.Builder rejects a null or unparsable URL, and one whose path does not end in
        // '/', so baseUrl must be set correctly before build.
        Retrofit.Builder builder = new Retrofit.Builder().baseUrl(baseUrl);
        // Without a client, Retrofit creates its own default OkHttpClient.
        if (client != null) {
            builder.client(client);
        }
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        return new RestAdapter(builder.build());
    }
}
