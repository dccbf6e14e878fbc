package app.dispatch;

import gass.e_2;
import vh.HttpUrl;

/** An HTTP request (OkHttp's Request) with its URL. */
public final class Request {
    public final okhttp3.Request raw;
    public final HttpUrl url;

    public Request(okhttp3.Request raw) {
        this.raw = raw;
        this.url = new HttpUrl(raw.url());
    }

    public Request(e_2 builder) {
        this(builder.builder.build());
    }

    public e_2 newBuilder() {
        return new e_2(raw.newBuilder());
    }
}
