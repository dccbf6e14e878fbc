package vh;

/** An HTTP response (OkHttp's Response): B its status code, A its message, E its body. */
public final class t0_2 {
    public final okhttp3.Response raw;
    public final int B;
    public final String A;
    public final w0_2 E;

    public t0_2(okhttp3.Response raw) {
        this.raw = raw;
        this.B = raw.code();
        this.A = raw.message();
        this.E = new w0_2(raw.body());
    }
}
