package gass;

/** Builder of a request (OkHttp's Request.Builder). */
public final class e_2 {
    public final okhttp3.Request.Builder builder;

    public e_2(okhttp3.Request.Builder builder) {
        this.builder = builder;
    }

    /** Sets the header name to value, replacing any value it had. */
    public e_2 e(String name, String value) {
        builder.header(name, value);
        return this;
    }
}
