package app.dispatch;

import vh.a0_2;
import vh.r0_2;

/** An HTTP request (OkHttp's Request): its URL, method and body (null when it has none). */
public final class InterceptedRequest {
    public final okhttp3.Request raw;
    public final a0_2 url;
    public final String method;
    public final r0_2 body;

    public InterceptedRequest(okhttp3.Request raw) {
        this.raw = raw;
        this.url = new a0_2(raw.url());
        this.method = raw.method();
        this.body = raw.body() == null ? null : new r0_2(raw.body());
    }
}
