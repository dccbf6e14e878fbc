package app.dispatch;

import vh.a0_2;
import vh.r0_2;

/** An HTTP request (OkHttp's Request): z its URL, A its method, C its body (null when it has none). */
public final class w_2 {
    public final okhttp3.Request raw;
    public final a0_2 z;
    public final String A;
    public final r0_2 C;

    public w_2(okhttp3.Request raw) {
        this.raw = raw;
        this.z = new a0_2(raw.url());
        this.A = raw.method();
        this.C = raw.body() == null ? null : new r0_2(raw.body());
    }
}
