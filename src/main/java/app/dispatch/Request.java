package app.dispatch;

import vh.HttpUrl;

/** An HTTP request (OkHttp's Request) with its URL. */
public final class Request {
    public final okhttp3.Request raw;
    public final HttpUrl url;

    public Request(okhttp3.Request raw) {
        this.raw = raw;
        this.url = new HttpUrl(raw.url());
    }

    public Request(okhttp3.Request.Builder builder) {
        this(builder.build());
    }

    public okhttp3.Request.Builder newBuilder() {
        return raw.newBuilder();
    }
}
