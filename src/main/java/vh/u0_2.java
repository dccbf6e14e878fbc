package vh;

/** A response body made from text held in memory. */
public final class u0_2 extends ResponseBody {
    public u0_2(okhttp3.ResponseBody raw) {
        super(raw);
    }
}
