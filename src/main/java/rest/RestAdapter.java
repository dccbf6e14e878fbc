/*
 * Wraps a built Retrofit; create asks it for an implementation of the given API interface.
 */
package rest;

import retrofit2.Retrofit;

/** A built Retrofit instance: makes the implementations of the API interfaces. */
public final class RestAdapter {
    public final Retrofit retrofit;

    public RestAdapter(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
