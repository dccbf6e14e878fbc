package vh;

/** Builder of a copy of a response with a changed status (c), message (d) or body (g). */
public final class s0_2 {
    public final Response source;
    public int c;
    public String d;
    public ResponseBody g;

    public s0_2(Response source) {
        this.source = source;
        this.c = source.code;
        this.d = source.message;
        this.g = source.body;
    }

    public Response a() {
        okhttp3.Response.Builder builder = source.raw.newBuilder().code(c).message(d);
        if (g != null) {
            builder.body(g.raw);
        }
        return new Response(builder.build());
    }
}
